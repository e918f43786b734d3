package cn.dalvotor.control.reporter.upload;

import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.util.ExceptionUtil;

/**
 * 异常数据实体
 */
public class ReportInfo {
	
	int reportId;// 上报ID

	/** 用户ID */
	private String userId;

	/** 错误码 */
	private int code;

	/** 错误消息 */
	private String message;

	/** 异常具体信息 */
	private String exception;

	/** 附加信息 */
	private String extend;

	public ReportInfo() {
		super();
	}

	/**
	 * 构造方法
	 * 
	 * @param code 错误码
	 * @param msg 错误信息描述
	 */
	public ReportInfo(int code, String msg) {
		this.code = code;
		this.message = msg;

		userId = CommonBackLoginInfo.getInstance().userId;
	}

	/**
	 * 构造方法
	 * 
	 * @param code 错误码
	 * @param msg 错误信息描述
	 * @param e 异常信息
	 * @param extend 附加信息
	 */
	public ReportInfo(int code, String msg, Exception e, String extend) {
		this(code, msg);

		this.exception = ExceptionUtil.describe(e);
		this.extend = extend;
	}
	
	public int getReportId() {
		return reportId;
	}

	public void setReportId(int reportId) {
		this.reportId = reportId;
	}

	/**
	 * 设置用户ID
	 * 
	 * @param userId
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * 获取用户ID
	 * 
	 * @return
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * 设置错误消息
	 * 
	 * @param message
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * 设置错误码
	 * 
	 * @param code
	 */
	public void setCode(int code) {
		this.code = code;
	}
	
	/**
	 * 获取错误码
	 * 
	 * @return
	 */
	public int getCode() {
		return code;
	}

	/**
	 * 设置异常信息
	 * 
	 * @param exception
	 */
	public void setException(String exception) {
		this.exception = exception;
	}

	/**
	 * 获取错误消息
	 * 
	 * @return
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * 设置附加信息
	 * 
	 * @param extend
	 */
	public void setExtend(String extend) {
		this.extend = extend;
	}

	/**
	 * 获取异常信息
	 * 
	 * @return
	 */
	public String getException() {
		return exception;
	}

	/**
	 * 获取附加信息
	 * 
	 * @return
	 */
	public String getExtend() {
		return extend;
	}

	@Override
    public String toString() {
	    StringBuilder builder = new StringBuilder();
	    builder.append("ReportInfo [_id=");
	    builder.append(reportId);
	    builder.append(", user_id=");
	    builder.append(userId);
	    builder.append(", code=");
	    builder.append(code);
	    builder.append(", msg=");
	    builder.append(message);
	    builder.append(", exception=");
	    builder.append(exception);
	    builder.append(", extend=");
	    builder.append(extend);
	    builder.append("]");
	    return builder.toString();
    }
}
