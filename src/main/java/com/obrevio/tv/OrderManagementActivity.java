/*
 * Shows the order list screen. onCreate inflates the layout, binds the title and list views
 * through ButterKnife, sets the title text, and attaches an OrderManagementAdapter to the list.
 */
package com.obrevio.tv;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obrevio.tv.adapter.OrderManagementAdapter;
import com.obrevio.tv.base.BaseActivity;

public class OrderManagementActivity extends BaseActivity {

	@Bind(R.id.comment_name)
	TextView commentName;
	@Bind(R.id.lv_order_list)
	ListView lvOrderList;

	OrderManagementAdapter orderManagementAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_management);
		// Must follow setContentView so the views exist, and precede initView and initData, which
		// use commentName and lvOrderList.
		ButterKnife.bind(this);

		initView();
		initData();
	}

	protected void initView() {
		commentName.setText("我的订单");
	}

	protected void initData() {
		orderManagementAdapter = new OrderManagementAdapter(this);
		lvOrderList.setAdapter(orderManagementAdapter);
	}

}
