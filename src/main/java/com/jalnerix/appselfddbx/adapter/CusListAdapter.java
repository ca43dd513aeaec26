/*
 * Lists customers by name and mobile number, each row carrying a push button. A click builds a
 * request for the "sendMess" method of the "qAndroidSendMessAction" function and runs it in a
 * RequestAsyncTask with a progress text. The request carries the application, check and payment
 * numbers from the payment info given at construction, plus the row's customer code and the user
 * code. The outcome is shown as a toast: a fixed success message, or the message returned on
 * failure.
 */
package com.jalnerix.appselfddbx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnerix.appselfddbx.bean.CustListVO;
import com.jalnerix.appselfddbx.bean.HeadVO;
import com.jalnerix.appselfddbx.bean.JsonVO;
import com.jalnerix.appselfddbx.bean.PayInfoQueryVO;
import com.jalnerix.appselfddbx.bean.SendMessReqVO;
import com.jalnerix.appselfddbx.http.RequestAsyncTask;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.zenronix.myphone.R;

import java.util.List;

public class CusListAdapter extends BaseAdapter {


    private Context context;
    private List<CustListVO> mList;
    /**
     * Supplies the three payment identifiers to every push request made from this adapter, so it
     * must be non-null when a button is clicked.
     */
    private PayInfoQueryVO payVo;
    private String userCode;

    public CusListAdapter(Context context, List<CustListVO> list,PayInfoQueryVO payVo,String userCode) {
        this.context = context;
        this.mList = list;
        this.payVo=payVo;
        this.userCode =userCode;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Declared final so the click listener made below captures this row's record.
        final CustListVO vo =mList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.cus_list_adapter_item, null);
            holder.name=(TextView)convertView.findViewById(R.id.name);
            holder.mobile=(TextView)convertView.findViewById(R.id.mobile);
            holder.push=(Button)convertView.findViewById(R.id.push);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(vo.getCustName());
        holder.mobile.setText(vo.getMobile());
        // A new listener replaces the old one on each bind, so a recycled button pushes for the
        // customer now shown, not for the earlier one.
        holder.push.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View view) {
        		push(vo.getCustCode());
        	}
		});
        return convertView;
    }

    /**
     * Each click starts its own request, so repeated clicks send repeated pushes.
     */
    private void push(String custNo) {
        JsonVO vo = new JsonVO();
        HeadVO head = new HeadVO();
        head.setFunction("qAndroidSendMessAction");
        head.setMethod("sendMess");
        SendMessReqVO data = new SendMessReqVO();
        data.setApplicationNo(payVo.getApplicationNo());
        data.setCheckNo(payVo.getCheckNo());
        data.setPaymentNo(payVo.getPaymentNo());
        data.setCustNo(custNo);
        data.setUserCode(userCode);
        vo.setHead(head);
        vo.setData(data);
        RequestAsyncTask task = new RequestAsyncTask(context, vo,"正在推送...", new RequestTaskListener() {
            @Override
            public void taskOnPreExecute() {
            }

            @Override
            public void taskOnPostSuccess(String data, String msg) {
                Toast.makeText(context, "消息推送成功！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void taskOnPostFail(String code, String message) {
                // The failure code is ignored and only the message is shown.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
        task.execute();
    }
    /**
     * Holds the row's views, created once at inflation and kept in the view's tag.
     */
    class ViewHolder {
        TextView name;
        TextView mobile;
        Button push;
    }
}
