/*
 * Covers the knowledge-base screens: SafetyEducationAllActivity's home list, its type-filter popup
 * and item links, SafetyEducationNewActivity's tabbed category page, SearchEducationActivity, and
 * SafetyEducationActivity's grid. Each step clicks a view, reads the intent the screen started
 * from its shadow, and where needed builds the next activity from that intent. It checks the
 * request fields the Backend recorded along the way.
 */
package com.velmevo.xyaq.school.ui;

import static com.velmevo.xyaq.school.ui.SafetyPatrolActivityTest.click;
import static com.velmevo.xyaq.school.ui.SafetyPatrolActivityTest.field;
import static com.velmevo.xyaq.school.ui.SafetyPatrolActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.SafetyEducationModel;
import com.velmevo.xyaq.school.view.SearchEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The knowledge base home, a category page, opening an item, searching. */
@RunWith(RobolectricTestRunner.class)
public class SafetyEducationAllActivityTest {

    @Test
    public void homeCategoryPageAndItem() throws Exception {
        try (Backend backend = new Backend()) {
            signIn(backend);
            SafetyEducationAllActivity home = Robolectric.buildActivity(SafetyEducationAllActivity.class).setup().get();
            ListView list = home.findViewById(R.id.base_listview);
            // Wait for the adapter to be set and both category rows to be laid out, because
            // getChildAt is used next.
            assertTrue(Backend.await(() -> list.getAdapter() != null && list.getChildCount() == 2));
            assertEquals("校园安全知识周", ((TextView) home.findViewById(R.id.tv_banner_content)).getText().toString());
            // account_id 2001 comes from signIn, the same value the classroom index sends.
            assertEquals("2001", field(backend, "/api/kbm/index", "account_id"));
            View fire = list.getChildAt(0);
            assertEquals("消防安全", ((TextView) fire.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("灭火器的正确使用", ((TextView) fire.findViewById(R.id.tv_title_2)).getText().toString());

            // an item opens its page, shareable
            fire.findViewById(R.id.layout_1).performClick();
            Intent web = shadowOf(home).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            // The link is a relative path carrying the item id, and the page is opened with
            // sharing on.
            assertEquals("/api/kbm/detail?id=11", web.getStringExtra("link"));
            assertTrue(web.getBooleanExtra("share", false));

            // the filter asks for one type
            home.findViewById(R.id.title_btn_right).performClick();
            // This popup's list is pop_ls, not base_listview.
            ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_ls);
            Backend.await(() -> types.getChildCount() == 5);
            // Picking the third type sends cateId 2 and narrows the list to one category.
            types.performItemClick(types.getChildAt(2), 2, 2);
            assertTrue(Backend.await(() -> "2".equals(field(backend, "/api/kbm/getFIleCategory", "cateId"))));
            assertTrue(Backend.await(() -> list.getAdapter().getCount() == 1));
            // After the pick, the right title button shows 看一看.
            assertEquals("看一看", ((TextView) home.findViewById(R.id.title_btn_right)).getText().toString());

            // 全部 opens the category page, one tab per sub-category
            list.getChildAt(0).findViewById(R.id.tv_all).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(SafetyEducationNewActivity.class.getName(), next.getComponent().getClassName());
            SafetyEducationNewActivity page = Robolectric.buildActivity(SafetyEducationNewActivity.class, next).setup().get();
            // The page asks for the first sub-category's list with id 12 and for the categories
            // with the parent id 1.
            assertTrue(Backend.await(() -> "12".equals(field(backend, "/api/kbm/getKbmList", "id"))));
            assertEquals("1", field(backend, "/api/kbm/getCategoryList", "id"));
            ListView items = page.findViewById(R.id.base_listview);
            assertTrue(Backend.await(() -> items.getAdapter() != null && items.getChildCount() == 2));
            assertEquals("发生火灾时如何逃生", ((TextView) items.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
            // the second tab loads its own list
            assertTrue(click(page.findViewById(R.id.hsm_container), "灭火常识"));
            // The second tab requests its own list with id 13.
            assertTrue(Backend.await(() -> "13".equals(field(backend, "/api/kbm/getKbmList", "id"))));
            items.performItemClick(items.getChildAt(1), 1, 1);
            Intent item = shadowOf(page).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), item.getComponent().getClassName());
            // A row in the category page passes the item's id as "id", not as a link.
            assertEquals("32", item.getStringExtra("id"));
        }
    }

    @Test
    public void searchSendsTheKeywordAndListsTheArticles() throws Exception {
        try (Backend backend = new Backend()) {
            signIn(backend);
            SafetyEducationAllActivity home = Robolectric.buildActivity(SafetyEducationAllActivity.class).setup().get();
            home.findViewById(R.id.layout_hint).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            SearchEducationActivity search = Robolectric.buildActivity(SearchEducationActivity.class, next).setup().get();
            SearchEditText box = search.findViewById(R.id.ed_search);
            box.setText("溺水");
            // The search runs on the IME search action, not on each text change.
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            ListView list = search.findViewById(R.id.base_listview);
            assertTrue(Backend.await(() -> list.getAdapter() != null && list.getChildCount() == 1));
            // The path is matched exactly as written, capital "Api" included.
            assertEquals("溺水", field(backend, "/Api/kbm/searchKbm", "keyword"));
            assertEquals("防溺水安全知识", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
            list.performItemClick(list.getChildAt(0), 0, 0);
            // Search results open the same detail link form that the home items use.
            assertEquals("/api/kbm/detail?id=41", shadowOf(search).getNextStartedActivity().getStringExtra("link"));
        }
    }

    /** The filtered grid (SafetyEducationActivity) opens the tapped item's detail page. */
    @Test
    public void gridItemOpensItsDetail() throws Exception {
        try (Backend backend = new Backend()) {
            signIn(backend);
            SafetyEducationActivity grid = Robolectric.buildActivity(SafetyEducationActivity.class).setup().get();
            GridView gv = grid.findViewById(R.id.gv);
            assertTrue(Backend.await(() -> gv.getAdapter() != null && gv.getChildCount() == 2));
            // The grid request sends mid "0".
            assertEquals("0", field(backend, "/index.php/api/moreinfoApi/educationIndex", "mid"));
            gv.performItemClick(gv.getChildAt(1), 1, 1);
            Intent next = shadowOf(grid).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
            // The whole model is passed as the Serializable "data" extra, and this is the second
            // item's.
            assertEquals("实验室安全", ((SafetyEducationModel) next.getSerializableExtra("data")).getTitle());
        }
    }
}
