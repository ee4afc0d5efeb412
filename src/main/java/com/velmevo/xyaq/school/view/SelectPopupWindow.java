/*
 * Shows a full-width category picker popup in one of two modes, chosen by constructor. The first
 * mode fills only the top grid, passes a tapped position to SelectBigCategory and closes. The
 * second mode chains three grids. Tapping a parent fills the middle grid with that parent's
 * children, or with the merged allSort list for position 0. Tapping a child fills the bottom grid
 * with gradeStrings, and tapping a level reports parent, child and level positions to
 * SelectCategory and closes. Each stage reveals a divider view once its grid is filled, and
 * child() exposes the child id and name recorded under parent position 0.
 */
package com.velmevo.xyaq.school.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.SortChildAdapter;
import com.velmevo.xyaq.school.adapter.SortLevelAdapter;
import com.velmevo.xyaq.school.adapter.SortParentAdapter;
import com.velmevo.xyaq.school.model.SortModel;
import com.velmevo.xyaq.school.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义PopupWindow
 **/
public class SelectPopupWindow extends PopupWindow {

    // 上下文
    private Context context;
    // ペアレント・カテゴリ・リスト
    private List<SortModel> parentStrings;
    /**
     * Level entries shown in the bottom grid once any child is tapped; only the three-grid
     * constructor sets them.
     */
    private List<SortModel> gradeStrings;
    /**
     * Merged child list shown when parent position 0 is tapped; it is built only by the three-grid
     * constructor, so it stays null in the single-grid mode.
     */
    private List<SortModel> allSort;
    private GridView lvParentCategory = null;
    private GridView lvChildrenCategory = null;
    private GridView lvLevelCategory = null;
    private SortParentAdapter parentCategoryAdapter = null;
    private SortChildAdapter childrenCategoryAdapter = null;
    private SortLevelAdapter levelCategoryAdapter = null;
    /**
     * Callbacks for the two modes; each constructor sets only one of them, and every listener
     * checks for null before calling it.
     */
    private SelectCategory selectCategory;
    private SelectBigCategory selectBigCategory;
    private View line1,line2;

    /**
     * Position of the last tapped parent, used to pick which child list the middle grid shows.
     */
    int parentIndex = 0;
    /**
     * Id and name of the child tapped while the parent adapter reports position 0; child() reads
     * them back, and they keep their defaults until such a tap.
     */
    int childId;
    String childName;

    /**
     * Single-grid mode: only grid_top gets an adapter and a listener, so the other grids in
     * pop_sort_layout stay empty here.
     */
    public SelectPopupWindow(List<SortModel> parentStrings, Context activity, SelectBigCategory selectBigCategory, int selectIndex) {
        this.context = activity;
        this.selectBigCategory =selectBigCategory;
        this.parentStrings = parentStrings;
        // ポップアップのウィンドウスタイルをとり、XMLを取得します。
        // 全体のレイアウト
        View contentView = LayoutInflater.from(activity).inflate(
                R.layout.pop_sort_layout, null);
        // Screen metrics give the popup the full screen width; the cast requires the passed
        // context to be an Activity.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) activity).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        this.setOutsideTouchable(true);
        this.setContentView(contentView);
        // ポップアップのサイズの設定
        this.setWidth(dm.widthPixels);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // ポップアップ・オブジェクトの背景色
        this.setBackgroundDrawable(activity.getResources().getDrawable(
                R.drawable.actionsheet_top_normal));
        // ポップアップウィンドウのタッチ・クリック・フォーカスを設定します。
        this.setTouchable(true);
        this.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        lvParentCategory = (GridView) contentView
                .findViewById(R.id.grid_top);
        parentCategoryAdapter = new SortParentAdapter(activity, parentStrings);
        lvParentCategory.setAdapter(parentCategoryAdapter);
        lvParentCategory.setSelection(selectIndex);
        lvParentCategory.setOnItemClickListener(parentItem);
    }



    /**
     * Three-grid mode: parentStrings feeds the top grid and supplies each parent's child list,
     * while gradeStrings feeds the bottom grid.
     */
    public SelectPopupWindow(List<SortModel> parentStrings,List<SortModel> gradeStrings, Context activity,
                             SelectCategory selectCategory) {
        this.context = activity;
        this.selectCategory = selectCategory;
        this.parentStrings = parentStrings;
        this.gradeStrings = gradeStrings;
        allSort = new ArrayList<>();
        // The merged list starts with a synthetic entry named "全部" with id 0.
        SortModel sb =new SortModel();
        sb.setName("全部");
        sb.setId(0);
        allSort.add(sb);
            // Both loops start at 1, which skips the first parent and each parent's first child.
            // For example, parents [A, B(b0,b1,b2), C(c0,c1)] give allSort [全部, b1, b2, c1].
            for (int i=1;i<parentStrings.size();i++) {
                for (int k=1;k<parentStrings.get(i).getChildSort().size();k++) {
                    SortModel bean = parentStrings.get(i).getChildSort().get(k);
                    allSort.add(bean);
                }
            }
        // ポップアップのウィンドウスタイルをとり、XMLを取得します。
        // 全体のレイアウト
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.pop_sort_layout, null);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) activity).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        this.setOutsideTouchable(true);
        this.setContentView(contentView);
        // ポップアップのサイズの設定
        this.setWidth(dm.widthPixels);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // ポップアップ・オブジェクトの背景色
        this.setBackgroundDrawable(activity.getResources().getDrawable(
                R.drawable.actionsheet_top_normal));
        // ポップアップウィンドウのタッチ・クリック・フォーカスを設定します。
        this.setTouchable(true);
        this.setFocusable(true);
        contentView.setFocusableInTouchMode(true);

        // Dividers that the parent and child tap handlers make visible later.
        line1 = contentView.findViewById(R.id.line1);
        line2 = contentView.findViewById(R.id.line2);
        // リスト初期化に関連するクラスとレイアウト・リソース
        lvParentCategory = (GridView) contentView
                .findViewById(R.id.grid_top);
        parentCategoryAdapter = new SortParentAdapter(activity, parentStrings);
        lvParentCategory.setAdapter(parentCategoryAdapter);

        lvChildrenCategory = (GridView) contentView
                .findViewById(R.id.grid_center);
        // The child and level adapters start without data; the tap handlers fill them.
        childrenCategoryAdapter = new SortChildAdapter(activity);
        lvChildrenCategory.setAdapter(childrenCategoryAdapter);
        Util.setListViewHeightBasedOnChildren(lvChildrenCategory,4,0);

        lvLevelCategory = (GridView) contentView
                .findViewById(R.id.grid_bottom);
        levelCategoryAdapter = new SortLevelAdapter(activity);
        lvLevelCategory.setAdapter(levelCategoryAdapter);

        // イベントの作成
        lvParentCategory
                .setOnItemClickListener(parentItemClickListener);
        lvChildrenCategory
                .setOnItemClickListener(childrenItemClickListener);
        lvLevelCategory.setOnItemClickListener(levelItemClickListener);

    }

    /**
     * Single-grid handler: reports the tapped position if a callback exists and closes the popup
     * in every case.
     */
    private OnItemClickListener parentItem= new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            if (selectBigCategory != null) {

                selectBigCategory.selectBigCategory(position);

            }
            dismiss();
        }
    };

    //ペアレント・カテゴリーごとに特定のイベント
    private OnItemClickListener parentItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            if (selectCategory != null) {
                // Reports the parent with child and level positions 0, before the child grid has
                // even been filled.
                selectCategory.selectCategory(position,0,0);
            }
            parentIndex=position;
            //ペアレント・カテゴリに対応する子カテゴリーを設定します。
            if (position==0){
                childrenCategoryAdapter.setDatas(allSort);
            }else {
                childrenCategoryAdapter.setDatas(parentStrings.get(parentIndex).getChildSort());
            }

            childrenCategoryAdapter.setSelectedPosition(-1);// 子カテゴリーの選択をクリアします。
            childrenCategoryAdapter.notifyDataSetChanged();
            // Highlights the tapped parent.
            parentCategoryAdapter.setSelectedPosition(parentIndex);
            parentCategoryAdapter.notifyDataSetChanged();
            line1.setVisibility(View.VISIBLE);
        }
    };

    //子カテゴリーにも同様
    private OnItemClickListener childrenItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            if (selectCategory != null) {
                // Id and name are recorded only from the merged list; under other parents, childId
                // and childName keep their earlier values.
                if (parentCategoryAdapter.getPos()==0){
                    childId = allSort.get(position).getId();//子分类id
                    childName = allSort.get(position).getName();//子分类名称
                }


                // Reports level 0, since no level has been chosen yet.
                selectCategory.selectCategory(parentCategoryAdapter.getPos(), position,0);
                   }

            // The same gradeStrings list is shown whichever child was tapped.
            levelCategoryAdapter.setDatas(gradeStrings);
            levelCategoryAdapter.notifyDataSetChanged();

            childrenCategoryAdapter.setSelectedPosition(position);
            childrenCategoryAdapter.notifyDataSetChanged();

            line2.setVisibility(View.VISIBLE);
        }
    };

    //レベル・カテゴリーのイベント
    private OnItemClickListener levelItemClickListener =  new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            if (selectCategory != null) {
                // Takes the child position from the children adapter, so this single call reports
                // all three choices before the popup closes.
                selectCategory.selectCategory(parentCategoryAdapter.getPos(), childrenCategoryAdapter.getPos(),position);
            }
            dismiss();
        }

    };

    public interface SelectCategory {
         void selectCategory(int parentSort, int childSort,int posicy);
    }

    public interface SelectBigCategory {
        void selectBigCategory(int parentSort);
    }

    /**
     * Joins the recorded child as id/name, for example id 5 and name Math give "5/Math". Before
     * any child tap under parent position 0, it returns "0/null".
     */
    public String child (){

        return childId+"/"+childName;
    }

}
