/*
 * List adapter that shows account ledger entries, inflating one row per AccountDetailInfo with its
 * operation type, date and whole-number amount. in_out_type picks the sign and colour: "0" gives
 * green with a plus, and "1" gives red with a minus.
 */
package com.garnerel.teacher.account.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnerel.teacher.R;
import com.garnerel.teacher.account.pojo.AccountDetailInfo;

import java.util.List;

public class AdapterParticalar extends BaseAdapter {
	private Activity context;
	private LayoutInflater inf;
	List<AccountDetailInfo> list;

	public AdapterParticalar(Activity context, List<AccountDetailInfo> list) {
		this.context = context;
		// When context is null, neither the inflater nor the list is set, so getCount reports 0
		// rows.
		if (context != null) {
			inf = LayoutInflater.from(context);
			this.list = list;
		}

	}

	@Override
	public int getCount() {

		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AccountDetailInfo info = list.get(position);
		View view = inf.inflate(R.layout.accountitem, null);
		TextView particulars = (TextView) view.findViewById(R.id.particulars);
		TextView date = (TextView) view.findViewById(R.id.date);
		TextView sum = (TextView) view.findViewById(R.id.sum);
		String inOutType = info.in_out_type;
		particulars.setText(info.oper_type);
		date.setText(info.oper_date);

		// The amount is parsed as a float and cast to int, which drops the fraction toward zero:
		// "12.75" shows as 12 and "-3.9" as -3.
		int amount = (int)Float.parseFloat(info.amount);
		// For any other in_out_type the sum view keeps the text and colour of the inflated layout.
		if (inOutType.equals("0")) {
			sum.setTextColor(context.getResources().getColor(R.color.green));
			sum.setText("+" + amount);
		} else if (inOutType.equals("1")) {
			sum.setTextColor(context.getResources().getColor(R.color.red));
			sum.setText("-" + amount);
		}
		return view;
	}
}
