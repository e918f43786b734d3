package cn.dalvotor.control.reporter.upload;

/**
 * 上报任务处理结果回调接口
 */
public interface ReportCallback {

	/**
	 * 上报信息回调方法
	 * 
	 * @param result 0 表示上报成功  其它都是失败
	 * @param info 上报的原数据
	 */
	void onReportResult(int result, ReportInfo info);
}
