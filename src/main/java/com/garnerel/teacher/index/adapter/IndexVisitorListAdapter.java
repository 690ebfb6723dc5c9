/*
 * Binds IndexNeedOrder records to teacher_index_list_item rows in the same way as
 * IndexListAdapter, except that no school is shown. Subject, grade and level tables from base_data
 * are loaded once in the constructor and used by getView to map codes to names. Each row view is
 * reused through a holder in its tag, which is why getView clears the subject, grade and level
 * text before filling it.
 */
package com.garnerel.teacher.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.ErrorReporter;
import com.dorlevel.tools.view.CircleImageView;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.teacher.R;
import com.garnerel.teacher.index.pojo.IndexNeedOrder;

import java.util.ArrayList;
import java.util.List;

public class IndexVisitorListAdapter extends BaseAdapter{
    /**
     * Shown records; held by reference from setList, and read by getCount, getItem and getView.
     */
    private List<IndexNeedOrder> list = new ArrayList<IndexNeedOrder>();
    private List<SourceData> subjectList = new ArrayList<SourceData>();
    private List<SourceData> gradeList = new ArrayList<SourceData>();
    private List<SourceData> levelList = new ArrayList<SourceData>();
    private Context context;
    private final String TAG = "IndexListAdapter";
    /**
     * Loads the three lookup tables once; the same child_level table later resolves both level
     * codes.
     */
    public IndexVisitorListAdapter(Context context){
        this.context = context;
        subjectList = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("subject");
        gradeList = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("grade");
        levelList = SourceDataHelper.getInstance().setRootSourceName("base_data").
                getSourceDataList("child_level");
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable across list changes.
        return position;
    }
    public List<IndexNeedOrder> getList() {
        return list;
    }
    public void setList(List<IndexNeedOrder> list) {
        this.list = list;
    }

    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder myHolder = null;
        // Only a fresh row is inflated and has its views looked up; no school view is fetched
        // here.
        if(convertView == null){
            myHolder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.teacher_index_list_item, null);
            myHolder.civHeader = (CircleImageView)convertView.findViewById(R.id.civ_header);
            myHolder.tvName = (TextView)convertView.findViewById(R.id.tv_name);
            myHolder.tvSubject = (TextView)convertView.findViewById(R.id.tv_subject);
            myHolder.tvGrade = (TextView)convertView.findViewById(R.id.tv_grade);
            myHolder.tvLevel = (TextView)convertView.findViewById(R.id.tv_level);
            myHolder.tvRemark = (TextView)convertView.findViewById(R.id.tv_remark);
            myHolder.tvDistance = (TextView)convertView.findViewById(R.id.tv_distance);
            myHolder.tvNeedCount = (TextView)convertView.findViewById(R.id.tv_need_count);
            myHolder.textGrade=(TextView) convertView.findViewById(R.id.text4);
            myHolder.redHeart = (ImageView)convertView.findViewById(R.id.red_heart);
            convertView.setTag(myHolder);
        }else{
            myHolder = (MyHolder) convertView.getTag();
        }
        
        // Fetched before the try, so an out-of-range position is not caught by it.
        IndexNeedOrder indexNeedOrder = list.get(position);
        // On any exception the error is logged and the partly bound row is still returned; fields
        // not yet reached keep a recycled row's old values.
        try {
          //设置头像
            ImageLoader.getInstance().displayImage(indexNeedOrder.parent_pic,myHolder.civHeader);
            //设置名字
            myHolder.tvName.setText(AppHelper.truncate(indexNeedOrder.student_name, 5));
            //设置科目，先清除复用行留下的科目和年级
            myHolder.tvSubject.setText("");
            // Linear scan that stops at the first id equal to the record's subject code.
            for (SourceData subject : subjectList) {
                if(subject.id.equals(indexNeedOrder.req_subject)){
                    myHolder.tvSubject.setText(subject.name);
                    break;
                }
            }
            //设置年级
            myHolder.tvGrade.setText("");
            // Grade is resolved the same way; no matching id leaves the view blank.
            for (SourceData grade : gradeList) {
                if(grade.id.equals(indexNeedOrder.student_grade)){
                    myHolder.tvGrade.setText(grade.name);
                    break;
                }
            }
            //清除复用行留下的等级
            myHolder.tvLevel.setText("");
            //设置班级等级
            if(!AppHelper.isEmpty(indexNeedOrder.level_class_value)){
                // Runs only for a non-empty class level code, stopping at the first match.
                for (SourceData level : levelList) {
                    if(level.id.equals(indexNeedOrder.level_class_value)){
                        myHolder.tvLevel.setText(level.name);
                        break;
                    }
                }
            }
            //设置学校等级
            if(AppHelper.isEmpty(myHolder.tvLevel.getText().toString()) &&
                    !AppHelper.isEmpty(indexNeedOrder.level_school_value)){
                // Fallback to the school level code, used only when the class lookup left the view
                // empty; with both codes valid the class level wins.
                for (SourceData level : levelList) {
                    if(level.id.equals(indexNeedOrder.level_school_value)){
                        myHolder.tvLevel.setText(level.name);
                        break;
                    }
                }
            }
            // text4 is hidden whenever neither lookup produced a level name.
            if(AppHelper.isEmpty(myHolder.tvLevel.getText().toString())){
                myHolder.textGrade.setVisibility(View.GONE);
            }else{
                myHolder.textGrade.setVisibility(View.VISIBLE);
            }
            //设置距离位置
            if(AppHelper.isEmpty(indexNeedOrder.distance)||"未知".equals(indexNeedOrder.distance)){
                // No distance or "未知" hides the view; the text is set regardless.
                myHolder.tvDistance.setVisibility(View.GONE);
            }else{
                myHolder.tvDistance.setVisibility(View.VISIBLE);
            }
            myHolder.tvDistance.setText(indexNeedOrder.distance);
            
            // Remark is set straight from the record with no lookup.
            myHolder.tvRemark.setText(indexNeedOrder.remark);
            // A count that is empty or exactly "0" hides the count and heart; any other string,
            // even a non-numeric one, is shown as is.
            if(AppHelper.isEmpty(indexNeedOrder.interest_num)||"0".equals(indexNeedOrder.interest_num)){
                myHolder.tvNeedCount.setVisibility(View.GONE);
                myHolder.redHeart.setVisibility(View.GONE);
            }else{
                myHolder.tvNeedCount.setText(indexNeedOrder.interest_num);
                myHolder.tvNeedCount.setVisibility(View.VISIBLE);
                myHolder.redHeart.setVisibility(View.VISIBLE);
            }
         }catch (Exception e) {
             ErrorReporter.logThrowable("", e);
        }
        
        return convertView;
    }
    /**
     * Holds one row's child views so that recycled rows need no further findViewById calls.
     */
    public class MyHolder{
        public CircleImageView civHeader ;//头像
        public TextView tvName ;//姓名
        public TextView tvSubject;//科目
        public TextView tvGrade;//年级
        public TextView tvLevel;//等级
        public TextView tvRemark;//具体事项
        public TextView tvDistance;//距离
        public TextView tvNeedCount;//关注人数
        public TextView textGrade;
        public TextView tvTimeAgo;
        public TextView tvPrice;
        /**
         * Heart icon toggled together with the interest count.
         */
        public ImageView redHeart;
    }

}
