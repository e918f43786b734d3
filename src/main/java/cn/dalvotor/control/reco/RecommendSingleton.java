/*
 * Holds only a module name and a volatile instance field that stays null; the class has no
 * methods.
 */
package cn.dalvotor.control.reco;

import android.annotation.SuppressLint;

@SuppressLint("NewApi")
public class RecommendSingleton {
	
    private static String moduleName = "recomend";

    private static volatile RecommendSingleton instance;
}
