/*
 * A popup that shows the request URL and either the upload parameters or the result data from
 * CommonDataShowInfo, switched by a radio group. The data text is built in three steps: parseData
 * rebuilds the JSON with keys and leaf values wrapped in coloured font tags, formatJson puts a
 * line break before each later key, and Html.fromHtml renders the markup. Tapping the URL or the
 * data runs TextViewAction on that view, and toggle shows the popup below an anchor or dismisses
 * it.
 */
package cn.dalvotor.commonsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.dalvotor.commonsdk.entry.CommonDataShowInfo;
import cn.dalvotor.commonsdk.log.Logger2;
import cn.dalvotor.commonsdk.util.ResourceUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DataShowPopup extends PopupWindow implements RadioGroup.OnCheckedChangeListener {

	private Activity activity;
	private int screenWidth;
	private int screenHeight;
	public View contentView; //本PopupWindow对象的contentView。
	RadioButton uploadRadio;
	RadioButton resultRadio;
	TextView urlTextView;
	TextView dataTextView;

	public DataShowPopup(Activity context) {
		super(context);
		activity = context;

		LayoutInflater mLayoutInflater = LayoutInflater.from(context);
		//dalvotor_common_data_show_popwindow
		contentView = mLayoutInflater.inflate(ResourceUtils.getLayoutId("dalvotor_common_data_show_popwindow"), null);
		urlTextView = (TextView) contentView.findViewById(ResourceUtils.getId("tv_dalvotor_common_show_url"));
		dataTextView = (TextView) contentView.findViewById(ResourceUtils.getId("tv_dalvotor_common_show_data"));
		
		urlTextView.setText(CommonDataShowInfo.getInstance().getUrl());
		// A single line keeps a long URL from growing the popup's height.
		urlTextView.setSingleLine();
		urlTextView.setOnClickListener(new UrlClickListener(this, context));

		dataTextView.setOnClickListener(new ResultClickListener(this, context));


		RadioGroup dataRadioGroup = (RadioGroup) contentView.findViewById(ResourceUtils.getId("rg_dalvotor_common"));
		uploadRadio = (RadioButton)contentView.findViewById(ResourceUtils.getId("rb_dalvotor_common_uploaddata_show"));
		resultRadio = (RadioButton)contentView.findViewById(ResourceUtils.getId("rb_dalvotor_common_resultdata_show"));

		// The initial content follows whichever radio the layout marks as checked.
		if (uploadRadio.isChecked())
		{
			dataTextView.setText(Html.fromHtml(formatJson(parseData(CommonDataShowInfo.getInstance().getUploadParameter()))));
		}
		else
		{
			dataTextView.setText(Html.fromHtml(formatJson(parseData(CommonDataShowInfo.getInstance().getResultParameter()))));
		}



		//初始化data
		dataRadioGroup.setOnCheckedChangeListener(this);

		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = manager.getDefaultDisplay().getWidth();
		screenHeight = manager.getDefaultDisplay().getHeight();


		setOutsideTouchable(true);//设置外部可以点击
		update();//设置更新

		setContentView(contentView);
	}

	/**
	 * Rebuilds the JSON recursively. Object values keep a plain key and are parsed again, while
	 * leaf keys and values are wrapped in font tags. For example {"a":1} becomes a key of a in
	 * #51f9d3 mapped to 1 in #f9c451. If parsing fails, the exception is printed and the object
	 * built so far, possibly empty, is returned.
	 */
	private JSONObject parseData(String json)
	{
		JSONObject jsonObject = new JSONObject();
		try {

			JSONObject source = new JSONObject(json);
			Iterator tableKeys = source.keys();
			while (tableKeys.hasNext())
			{
				String key = tableKeys.next().toString();
				Logger2.log(key);
				if (source.get(key) instanceof JSONObject)
				{
					jsonObject.put(key, parseData(((JSONObject) source.get(key)).toString()));
				}
				else
				{
					jsonObject.put("<font color='#51f9d3'>" + key + "</font>", "<font color='#f9c451'>" + source.get(key) + "</font>");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * Inserts a br tag before every quote that follows a comma, so {"a":"1","b":"2"} becomes
	 * {"a":"1",<br>"b":"2"}; a comma and quote inside a value would also be split.
	 */
	private String formatJson(JSONObject jsonObject)
	{
		return jsonObject.toString().replace(",\"", ",<br>\"");
	}
	/**
	 * Each call flips visibility, showing the popup anchored below the given view or dismissing
	 * it.
	 */
	public void toggle(View view) {
		if (!this.isShowing()) {
			this.showAsDropDown(view);
		} else {
			this.dismiss();
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}


	@Override//两种参数切换
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Ids are resolved by name at each change; a checked id matching neither radio leaves the
		// text unchanged.
		if (checkedId == ResourceUtils.getId("rb_dalvotor_common_uploaddata_show"))
		{
            dataTextView.setText(Html.fromHtml(formatJson(parseData(CommonDataShowInfo.getInstance().getUploadParameter()))));
		}

		if (checkedId == ResourceUtils.getId("rb_dalvotor_common_resultdata_show"))
		{
            dataTextView.setText(Html.fromHtml(formatJson(parseData(CommonDataShowInfo.getInstance().getResultParameter()))));
		}
	}


	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
	}
}
