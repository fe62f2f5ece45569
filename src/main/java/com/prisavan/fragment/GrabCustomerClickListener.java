package com.prisavan.fragment;

import android.content.Intent;
import android.view.View;

import com.prisavan.activity.GrabCustomerActivity;

class GrabCustomerClickListener implements View.OnClickListener {
	final  TabCustomer customer;
	GrabCustomerClickListener(TabCustomer customer){
		this.customer=customer;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent=new Intent(customer.getActivity(),GrabCustomerActivity.class);
		customer.startActivity(intent);
	}

}
