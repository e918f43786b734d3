package cn.dalvotor.control.reco;

import dalvotor.support.v4.content.FileProvider;

public class GoFileProvider extends FileProvider {

}
