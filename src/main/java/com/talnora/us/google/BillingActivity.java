/*
 * Shows a full-screen, portrait confirmation dialog for one Google Play purchase, then hands the
 * chosen SKU to the base class's startPurchase. initSku supplies a copy of SKUS.
 * initGoogleOrderBean and initWebOrderBean copy intent extras into fields and into the order
 * beans, and initGoogleOrderBean also sets payType. initView needs skuList and payType to be set
 * already. moneys and stones run parallel to SKUS by index.
 */
package com.talnora.us.google;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talnora.bigboom.R;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.googlepay.BaseBillActivity;
import com.talnora.googlepay.bean.GoogleOrderBean;
import com.talnora.googlepay.bean.WebOrderBean;
import com.talnora.us.util.AppUiConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BillingActivity extends BaseBillActivity {

	private String payType;
	private TextView payInfoMessage;
	private ImageButton cancal;
	private ImageButton enter;
	private List<String> skuList;

	/** The SKUs sold, in the order of moneys and stones; the TW facade's picker offers them. */
	public static final List<String> SKUS = Arrays.asList("payone", "paytwo", "paythree", "payfour", "payfive", "paysix");

	/**
	 * Index i gives the price and gold text for SKUS.get(i), so all three lists must keep the same
	 * order and length.
	 */
	private String[] moneys = { "$0.99", "$4.99", "$9.99", "$19.99", "$49.99", "$99.99" };
	private String[] stones = { "60 GOLD", "300 GOLD", "600 GOLD", "1200 GOLD", "3000 GOLD", "6000 GOLD" };

	private String userId;
	private String creditId;
	private String serverCode;
	private String role;
	private String level;
	private String remark;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.efun_activity_billing);
		cancal = (ImageButton) findViewById(R.id.cancel);
		enter = (ImageButton) findViewById(R.id.enter);
		initView();// 进行界面内容显示

	}

	private void initView() {

		// payType must be one of the six SKUS; for example, "paythree" gives index 2, which shows
		// $9.99 and 600 GOLD.
		int id = skuList.indexOf(payType);// 进行确认是哪项支付的内容

		payInfoMessage = (TextView) findViewById(R.id.pay_info_message);
		payInfoMessage.setText(Html.fromHtml("Confirm to use  Google Wallet in-app purchase funciton. Do you want to spend <B><font color='#ffd700'>"+moneys[id] + "</font></B> to buy <B><font color='#ffd700'>"+stones[id]+"</font></B>,are you sure?"));

		payInfoMessage.setGravity(Gravity.CENTER);

		/**
		 * 实现取消按钮事件
		 */
		cancal.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				BillingActivity.this.finish();
			}
		});
		/**
		 * 进行确认按钮事件
		 */
		enter.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				// The purchase uses the payType read from the intent, not the index shown on
				// screen.
				startPurchase(payType);

			}
		});
	}


	/**
	 * Returns a fresh mutable copy, so changes to skuList never touch the shared SKUS list.
	 */
	protected List<String> initSku() {
		skuList = new ArrayList<String>(SKUS);
		return skuList;
	}




	@Override
	protected GoogleOrderBean initGoogleOrderBean() {
		EfunLogUtil.logI("initOrderBean");
		Bundle b = getIntent().getExtras();
		this.userId = b.getString("userId");
		this.creditId=b.getString("creditId");
		this.serverCode=b.getString("serverCode");
		this.role=b.getString("efunRole");
		this.level=b.getString("efunLevel");
		this.remark=b.getString("efunRemark");
		this.payType=b.getString("payType");

		// The pay source defaults to "efun". With channels enabled, the channel's value is used
		// instead, unless that value is empty.
		String payfrom = "efun";
		if (AppUiConfiguration.getChannelEnable(this)) { //开启分渠道
			payfrom = AppUiConfiguration.getChannelPayFrom(this); //渠道值
			if(EfunStringUtil.isEmpty(payfrom) ) { //若获取到的值为空，则默认时efun来源
				payfrom = "efun";
			}
		}

		GoogleOrderBean orderBean = new GoogleOrderBean();
		orderBean.setUserId(userId);
		orderBean.setCreditId(creditId);
		orderBean.setServerCode(serverCode);
		orderBean.setEfunRole(role);
		orderBean.setEfunLevel(level);
		orderBean.setPayFrom(payfrom);
		orderBean.setRemark(remark);

		EfunLogUtil.logI("orderBean初始化完成");

		return orderBean;
	}


	@Override
	protected WebOrderBean initWebOrderBean() {
		EfunLogUtil.logI("initWebOrderBean");
		Bundle b = getIntent().getExtras();
		this.userId = b.getString("userId");
		this.creditId=b.getString("creditId");
		this.serverCode=b.getString("serverCode");
		// The web order reads extras "role", "level" and "remark", while the Google order reads
		// "efunRole", "efunLevel" and "efunRemark".
		this.role=b.getString("role");
		this.level=b.getString("level");
		this.remark=b.getString("remark");
		String payfrom = "efun";
		if (AppUiConfiguration.getChannelEnable(this)) { //开启分渠道
			payfrom = AppUiConfiguration.getChannelPayFrom(this); //渠道值
			if(EfunStringUtil.isEmpty(payfrom) ) { //若获取到的值为空，则默认时efun来源
				payfrom = "efun";
			}
		}


		WebOrderBean webOrderBean = new WebOrderBean();
		webOrderBean.setUserId(userId);
		webOrderBean.setCreditId(creditId);
		webOrderBean.setServerCode(serverCode);
		webOrderBean.setEfunRole(role);
		webOrderBean.setEfunLevel(level);
		webOrderBean.setPayFrom(payfrom);
		webOrderBean.setRemark(remark);

		EfunLogUtil.logI("webOrderBean初始化完成");
		return webOrderBean;
	}



}
