/*
 * Binds IndexNeedOrder records to list rows, inflating one teacher_index_list_item per record. The
 * constructor loads subject, grade and level tables from the base_data source, and getView uses
 * them to turn each record's codes into display names. Rows are recycled through a holder kept in
 * the view tag, so every field is cleared or set on each call. Data arrives through setList, and
 * nothing here notifies the list view of a change.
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

public class IndexListAdapter extends BaseAdapter{
    /**
     * Rows to show; setList swaps this reference without copying, so a null list makes getCount
     * throw.
     */
    private List<IndexNeedOrder> list = new ArrayList<IndexNeedOrder>();
    /**
     * Id and name lookup tables, replaced by the constructor; levelList serves both the class and
     * school level codes.
     */
    private List<SourceData> subjectList = new ArrayList<SourceData>();
    private List<SourceData> gradeList = new ArrayList<SourceData>();
    private List<SourceData> levelList = new ArrayList<SourceData>();
    private Context context;
    private final String TAG = "IndexListAdapter";
    /**
     * Each lookup first sets the helper's root to base_data, then reads the subject, grade and
     * child_level lists in turn.
     */
    public IndexListAdapter(Context context){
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
        // The id is the position itself, so it does not follow a record when setList changes the
        // order.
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
        // Inflate and look up the child views only for a new row; a recycled row gets its holder
        // back from the tag.
        if(convertView == null){
            myHolder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.teacher_index_list_item,null);
            myHolder.civHeader =(CircleImageView) convertView.findViewById(R.id.civ_header);
            myHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            myHolder.tvSubject=(TextView) convertView.findViewById(R.id.tv_subject);
            myHolder.tvSchool=(TextView) convertView.findViewById(R.id.tv_school);
            myHolder.tvGrade=(TextView) convertView.findViewById(R.id.tv_grade);
            myHolder.tvLevel=(TextView) convertView.findViewById(R.id.tv_level);
            myHolder.tvRemark=(TextView) convertView.findViewById(R.id.tv_remark);
            myHolder.tvDistance=(TextView) convertView.findViewById(R.id.tv_distance);
            myHolder.tvNeedCount=(TextView) convertView.findViewById(R.id.tv_need_count);
            myHolder.textGrade=(TextView) convertView.findViewById(R.id.text4);
            myHolder.redHeart = (ImageView)convertView.findViewById(R.id.red_heart);
            
            convertView.setTag(myHolder);
        }else{
            myHolder = (MyHolder) convertView.getTag();
        }
        
        // Read outside the try, so a bad position throws instead of being logged.
        IndexNeedOrder indexNeedOrder = list.get(position);
        // Any exception is logged and the row is returned as far as it got, so fields after the
        // failing step keep what a recycled row last showed.
        try {
          //设置头像
            ImageLoader.getInstance().displayImage(indexNeedOrder.parent_pic,myHolder.civHeader);
            //设置名字
            myHolder.tvName.setText(AppHelper.truncate(indexNeedOrder.student_name, 5));
            //设置科目，先清除复用行留下的科目和年级
            myHolder.tvSubject.setText("");
            // Matching calls equals on the table's id, so a record with a null subject code just
            // finds nothing.
            for (SourceData subject : subjectList) {
                // First entry whose id equals the code wins; no match leaves it empty.
                if(subject.id.equals(indexNeedOrder.req_subject)){
                    myHolder.tvSubject.setText(subject.name);
                    break;
                }
            }
            //设置年级
            myHolder.tvGrade.setText("");
            // Same lookup for the grade: the first match ends the scan, and no match leaves the
            // text cleared.
            for (SourceData grade : gradeList) {
                if(grade.id.equals(indexNeedOrder.student_grade)){
                    myHolder.tvGrade.setText(grade.name);
                    break;
                }
            }
            //设置学校
            myHolder.tvSchool.setText(indexNeedOrder.student_school);
            //清除复用行留下的等级
            myHolder.tvLevel.setText("");
            //设置班级等级
            if(!AppHelper.isEmpty(indexNeedOrder.level_class_value)){
                // Class level is tried only when the record has a non-empty class code.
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
                // School level is the fallback, checked only when the class step set no text.
                // Example: an empty class code and a school code matching a table entry show that
                // entry's name; if both codes match, the class name stays.
                for (SourceData level : levelList) {
                    if(level.id.equals(indexNeedOrder.level_school_value)){
                        myHolder.tvLevel.setText(level.name);
                        break;
                    }
                }
            }
            // text4 appears only when a level name was found by either step.
            if(AppHelper.isEmpty(myHolder.tvLevel.getText().toString())){
                myHolder.textGrade.setVisibility(View.GONE);
            }else{
                myHolder.textGrade.setVisibility(View.VISIBLE);
            }
            //设置距离位置
            if(AppHelper.isEmpty(indexNeedOrder.distance)||"未知".equals(indexNeedOrder.distance)){
                // No distance or the literal "未知" hides the view. The text is still set
                // below, so a later valid distance on a recycled row only needs the visibility
                // flip.
                myHolder.tvDistance.setVisibility(View.GONE);
            }else{
                myHolder.tvDistance.setVisibility(View.VISIBLE);
            }
            myHolder.tvDistance.setText(indexNeedOrder.distance);
            
            myHolder.tvRemark.setText(indexNeedOrder.remark);
            // An empty or "0" count hides both the count and the heart; the old text stays in the
            // hidden view until a count is shown again.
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
     * Caches the child views of one row so recycled rows skip findViewById.
     */
    public class MyHolder{
        public CircleImageView civHeader ;//头像
        public TextView tvName ;//姓名
        public TextView tvSubject;//科目
        public TextView tvSchool;//学校
        public TextView tvGrade;//年级
        public TextView tvLevel;//等级
        public TextView tvRemark;//具体事项
        public TextView tvDistance;//距离
        public TextView tvNeedCount;//关注人数
        /**
         * text4 view, shown or hidden together with the level text.
         */
        public TextView textGrade;
        /**
         * Heart icon, shown only with a non-zero interest count.
         */
        public ImageView redHeart;
    }

}
