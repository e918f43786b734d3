/*
 * Empty subclass of the support library FileProvider that adds no behaviour.
 */
package cn.dalvotor.control.reco;

import android.support.v4.content.FileProvider;

public class GoFileProvider extends FileProvider {

}
