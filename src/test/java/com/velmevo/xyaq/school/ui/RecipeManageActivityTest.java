/*
 * Exercises screens that confirm locally, with no backend: the procurement plan, and the recipes
 * by day with the recipe-add screen. Taps go through views and dialogs. Confirmations are posted
 * with a delay, so the test advances the main looper's clock with wait before it checks toasts or
 * dialog state. Rows are rebuilt from the adapter each time they are inspected, so they always
 * show current data.
 */
package com.velmevo.xyaq.school.ui;

import static com.velmevo.xyaq.school.ui.GoodsListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.DateUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The purchase plan, and the recipes by day with a new recipe. These screens only
 * confirm locally: they take the input and confirm after a short wait.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipeManageActivityTest {

    /**
     * Advances Robolectric's paused main looper by the given milliseconds and runs every delayed
     * message due in that span; without it the delayed confirmations never run.
     */
    static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Passes no convert view, so the row is built fresh from the adapter's current data rather
     * than reusing an old view.
     */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void purchasePlanTakesFoodRowsAndPublishes() {
        ProcurementPlanActivity plan = Robolectric.buildActivity(ProcurementPlanActivity.class).setup().get();
        ListView list = plan.findViewById(R.id.listView);
        // The plan opens with one food row, and the title's right button appends a second.
        assertEquals(1, list.getAdapter().getCount());
        plan.findViewById(R.id.title_btn_right).performClick();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("采购食材：2", text(row(list, 1), R.id.tv_title));
        // Deleting the first row renumbers the rest
        row(list, 0).findViewById(R.id.tv_del).performClick();
        assertEquals(1, list.getAdapter().getCount());
        // With two rows and row 0 deleted, the remaining row's title goes from "采购食材：2" to
        // "采购食材：1".
        assertEquals("采购食材：1", text(row(list, 0), R.id.tv_title));

        plan.findViewById(R.id.tv_date).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        // The date dialog is confirmed without changes, so today's date should appear. Only the
        // first 10 characters (yyyy-MM-dd) are compared, so the minute part cannot make the check
        // fail.
        assertEquals(DateUtils.getToDate("yyyy-MM-dd HH:mm").substring(0, 10), text(plan, R.id.tv_date).substring(0, 10));

        plan.findViewById(R.id.btn_submit).performClick();
        // Cancel only gives a toast. The second submit is confirmed, and its success toast appears
        // only after the clock moves 1.5 seconds.
        MeSteps.tapInDialog("取消");
        assertEquals("再看看", ShadowToast.getTextOfLatestToast());
        plan.findViewById(R.id.btn_submit).performClick();
        MeSteps.tapInDialog("发布");
        wait(1500);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recipesByDayAndANewRecipe() {
        RecipeManageActivity recipes = Robolectric.buildActivity(RecipeManageActivity.class).setup().get();
        // The meals load after a delay, so the clock moves one second first; the list then holds
        // three meals, with six dish tags under breakfast.
        wait(1000);
        ListView meals = recipes.findViewById(R.id.base_listview);
        assertEquals(3, meals.getAdapter().getCount());
        View breakfast = row(meals, 0);
        assertEquals("早餐", text(breakfast, R.id.tv_type));
        assertEquals(6, ((ViewGroup) breakfast.findViewById(R.id.flowLayout)).getChildCount());
        assertEquals("晚餐", text(row(meals, 2), R.id.tv_type));

        // Picking a day asks for that day's recipes
        assertTrue(GoodsListActivityTest.click(recipes.findViewById(R.id.calendarView), "15"));
        // GoodsListActivityTest.click returns whether a view showing "15" was found and clicked
        // inside the calendar. The loading dialog must be showing right after the pick and gone
        // once one second has passed.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        wait(1000);
        assertFalse(loading.isShowing());

        meals.performItemClick(row(meals, 1), 1, 1);
        // Tapping a meal row only shows a toast.
        assertEquals("再想想", ShadowToast.getTextOfLatestToast());

        recipes.findViewById(R.id.title_btn_right).performClick();
        Intent add = shadowOf(recipes).getNextStartedActivity();
        assertEquals(RecipeAddActivity.class.getName(), add.getComponent().getClassName());
        RecipeAddActivity recipe = Robolectric.buildActivity(RecipeAddActivity.class, add).setup().get();

        recipe.findViewById(R.id.tv_model).performClick();
        // Weekly mode shows seven day cells, and clicking cell 0 checks its radio button alone.
        MeSteps.tapInDialog("周菜谱");
        assertEquals(View.VISIBLE, recipe.findViewById(R.id.layout_week).getVisibility());
        GridView days = recipe.findViewById(R.id.gv_day);
        assertEquals(7, days.getAdapter().getCount());
        days.performItemClick(null, 0, 0);
        assertTrue(((RadioButton) days.getAdapter().getView(0, null, days).findViewById(R.id.rb_call)).isChecked());
        assertFalse(((RadioButton) days.getAdapter().getView(1, null, days).findViewById(R.id.rb_call)).isChecked());

        recipe.findViewById(R.id.tv_model).performClick();
        MeSteps.tapInDialog("单日菜谱");
        assertEquals(View.VISIBLE, recipe.findViewById(R.id.layout_day).getVisibility());
        assertEquals(View.GONE, recipe.findViewById(R.id.layout_week).getVisibility());
        recipe.findViewById(R.id.tv_date).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        // This date field carries no time part, so the whole text must equal today's date.
        assertEquals(DateUtils.getToDate("yyyy-MM-dd"), text(recipe, R.id.tv_date));

        recipe.findViewById(R.id.title_btn_right).performClick();
        ListView list = recipe.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        row(list, 0).findViewById(R.id.tv_add).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        // An empty name is refused with a toast and the dialog stays open. A name with spaces
        // around it is accepted, closes the dialog and becomes one tag with the spaces trimmed.
        name.findViewById(R.id.txt_sure).performClick();
        assertEquals("请填入菜谱名单", ShadowToast.getTextOfLatestToast());
        ((EditText) name.findViewById(R.id.ed_title)).setText(" 红烧肉 ");
        name.findViewById(R.id.txt_sure).performClick();
        assertFalse(name.isShowing());
        ViewGroup tags = row(list, 0).findViewById(R.id.flowLayout);
        assertEquals(1, tags.getChildCount());
        assertEquals("红烧肉", ((android.widget.TextView) tags.getChildAt(0)).getText().toString());

        recipe.findViewById(R.id.btn_submit).performClick();
        wait(1000);
        // The creation success toast appears only after the one-second delay.
        assertEquals("菜谱创建成功", ShadowToast.getTextOfLatestToast());
    }
}
