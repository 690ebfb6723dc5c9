/*
 * Builds one row per InviteLists record, picking a layout and status label from the record's
 * numeric order_status. The constructor takes the click listeners for the action buttons and loads
 * the order_state and grade tables from base_data; getView reads the status text for each case
 * from a fixed index in order_state. After the status-specific part, every row gets the same
 * avatar, name, order number, grade and school fields. Each call inflates a new view, so
 * convertView is never reused.
 */
package com.garnerel.teacher.index.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.view.CircleImageView;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.teacher.R;
import com.garnerel.teacher.index.pojo.InviteLists;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RefreshListViewAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private List<InviteLists> inviteList = new ArrayList<InviteLists>();
    private Activity activity;
    /**
     * invite and view are overwritten by every getView call and only used within that call.
     */
    private InviteLists invite;
    private View view;
    private SourceDataHelper helper;
    /**
     * order_state entries, read by position in getView: status 6 uses index 0, 7 uses 1, 8 uses 2,
     * 10 uses 3, 12 uses 4 and 18 uses 5, so the list needs at least six entries in that order.
     */
    private LinkedList<SourceData> sourceData;
    private LinkedList<SourceData> gradeData;
    /**
     * Avatar display options with memory caching turned on, shared by all rows.
     */
    private DisplayImageOptions options;
    private OnClickListener jieKe;
    private OnClickListener shangKeZhongZuo;
    private OnClickListener shangKeZhongYou;
    @ViewInject(R.id.content)
    private List<View> viewContent = new ArrayList<View>();
    
    /**
     * The three listeners are stored as given and attached to the action buttons of status 8 and
     * status 12 rows.
     */
    public RefreshListViewAdapter(Activity activity,OnClickListener jieKe,OnClickListener shangKeZhongZuo,OnClickListener shangKeZhongYou) {
        this.shangKeZhongYou = shangKeZhongYou;
        this.shangKeZhongZuo = shangKeZhongZuo;
        this.jieKe = jieKe;
        
        this.activity = activity;
        inflater = this.activity.getLayoutInflater();
        helper = SourceDataHelper.getInstance().setRootSourceName("base_data");
        sourceData = helper.getSourceDataList("order_state");
        gradeData = helper.getSourceDataList("grade");
        options = new DisplayImageOptions.Builder().cacheInMemory(true).build();
    }
    public int getCount() {
        return inviteList.size();
    }
    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId 0 for every position, so records are reachable only
        // through getList.
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    public List<InviteLists> getList() {
        return inviteList;
    }
    /**
     * Stores the caller's list reference; the adapter keeps no copy.
     */
    public void setList(List<InviteLists> inviteList) {
        this.inviteList = inviteList;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        invite = inviteList.get(position);
        // parseInt runs outside any try, so a null or non-numeric order_status throws from
        // getView. Example: "12" selects the fourth-item layout with two buttons.
        switch (Integer.parseInt(inviteList.get(position).order_status)) {
        // Status 18, 7 and 10 rows show amount, hourly price and total hours; 18 and 7 share one
        // layout, while 10 uses the fifth-item layout.
        case 18:
            view=inflater.inflate(R.layout.teacher_invite_list_first_item, null);
            ((TextView)view.findViewById(R.id.wait_or_deal)).setText("待认领");
            ((TextView)view.findViewById(R.id.need_info)).setText(invite.amount +" 元");
            ((TextView)view.findViewById(R.id.price_unit)).setText(invite.price + "元/小时");
            ((TextView)view.findViewById(R.id.class_hour_count)).setText(invite.total_time);
            ((TextView)view.findViewById(R.id.wait_or_deal)).setText(sourceData.get(5).teacherState);
            view.setTag("18");
            break;
        case 7:
            view=inflater.inflate(R.layout.teacher_invite_list_first_item, null);
            ((TextView)view.findViewById(R.id.need_info)).setText(invite.amount +" 元");
            ((TextView)view.findViewById(R.id.price_unit)).setText(invite.price + "元/小时");
            ((TextView)view.findViewById(R.id.class_hour_count)).setText(invite.total_time);
            ((TextView)view.findViewById(R.id.wait_or_deal)).setText(sourceData.get(1).teacherState);
            view.setTag("7");
            break;
        case 10:
            view=inflater.inflate(R.layout.teacher_invite_list_fifth_item, null);
            ((TextView)view.findViewById(R.id.need_info)).setText(invite.amount +" 元");
            ((TextView)view.findViewById(R.id.price_unit)).setText(invite.price + "元/小时");
            ((TextView)view.findViewById(R.id.class_hour_count)).setText(invite.total_time);
            ((TextView)view.findViewById(R.id.wait_or_deal)).setText(sourceData.get(3).teacherState);
            view.setTag("10");
            break;
        // Status 6, 8 and 12 rows show left, total and completed time instead of money fields.
        case 6:
            view=inflater.inflate(R.layout.teacher_invite_list_second_item, null);
            ((TextView)view.findViewById(R.id.time_left)).setText(invite.left_time);
            ((TextView)view.findViewById(R.id.time_need)).setText(invite.total_time);
            ((TextView)view.findViewById(R.id.time_complete)).setText(invite.complete_time);
            ((TextView)view.findViewById(R.id.wait_or_deal)).setText(sourceData.get(0).teacherState);
            view.setTag(6);
            break;
        case 8:
            view=inflater.inflate(R.layout.teacher_invite_list_third_item, null);
            ((TextView)view.findViewById(R.id.time_left)).setText(invite.left_time);
            ((TextView)view.findViewById(R.id.time_need)).setText(invite.total_time);
            ((TextView)view.findViewById(R.id.time_complete)).setText(invite.complete_time);
            ((TextView)view.findViewById(R.id.wait_or_deal)).setText(sourceData.get(2).teacherState);
            // The listener instance is shared by all rows, so the tag list of parent id, order id
            // and price is the per-row data tied to the click.
            Button jieButton = (Button) view.findViewById(R.id.jie_ke);
            jieButton.setOnClickListener(jieKe);
            List<String> jieData = new ArrayList<String>();
            jieData.add(invite.parent_id);
            jieData.add(invite.order_id);
            jieData.add(invite.price);
            jieButton.setTag(jieData);
            view.setTag("8");
            break;
        case 12:
            view=inflater.inflate(R.layout.teacher_invite_list_fouth_item, null);
            ((TextView)view.findViewById(R.id.time_left)).setText(invite.left_time);
            ((TextView)view.findViewById(R.id.time_total)).setText(invite.total_time);
            ((TextView)view.findViewById(R.id.time_complete)).setText(invite.complete_time);
            ((TextView)view.findViewById(R.id.wait_parents_confirm)).setText("其中" + invite.wait_confirm + "课时有待家长确认");
            ((TextView)view.findViewById(R.id.wait_or_deal)).setText(sourceData.get(4).teacherState);
            // Left button gets shangKeZhongZuo with parent id, order id and price; right button
            // gets shangKeZhongYou with only the order id.
            Button chongXinShang = (Button) view.findViewById(R.id.chong_xin_shang_ke);
            Button lineShang = (Button) view.findViewById(R.id.line_shang_ke);
            chongXinShang.setOnClickListener(shangKeZhongZuo);
            lineShang.setOnClickListener(shangKeZhongYou);
            
            List<String> lukChongXinShang = new ArrayList<String>();
            lukChongXinShang.add(invite.parent_id);
            lukChongXinShang.add(invite.order_id);
            lukChongXinShang.add(invite.price);
            chongXinShang.setTag(lukChongXinShang);
            
            List<String> luKeLineShang = new ArrayList<String>();
            luKeLineShang.add(invite.order_id);
            lineShang.setTag(luKeLineShang);
            view.setTag("12");
            break;
        default:
            // Any other status falls back to the no-order layout with no status fields set.
            view=inflater.inflate(R.layout.teacher_invite_no_order, null);
            break;
        }
        // Common fields below are looked up in whichever layout the switch inflated.
        CircleImageView imageShow = (CircleImageView) view.findViewById(R.id.civ_header);
        ImageLoader.getInstance().displayImage(invite.avatar, imageShow, options);
        ((TextView)view.findViewById(R.id.tv_name)).setText(AppHelper.truncate(invite.parent_name, 5));
        ((TextView)view.findViewById(R.id.num)).setText(invite.order_id);
        TextView gradeView = ((TextView)view.findViewById(R.id.student_grade));
        String gName = null;
        // No break in the scan, so the last grade whose id matches wins; no match leaves gName
        // null and the view shows empty text. invite.student_grade must not be null, since equals
        // is called on it.
        for (int i = 0; i < gradeData.size(); i++) {
            if(invite.student_grade.equals(gradeData.get(i).id)){
                gName =  gradeData.get(i).name;
            }
        }
        
        gradeView.setText(gName);
        ((TextView)view.findViewById(R.id.student_school)).setText(invite.student_school);
        return view;
    }
}
