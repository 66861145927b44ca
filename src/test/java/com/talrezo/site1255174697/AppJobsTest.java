/*
 * Drives the app's screens end to end under Robolectric: the splash, the five-tab main screen, the
 * home, kinds, brands, cart and account tabs, the goods lists with search and sorting, the web
 * screens and the trade helpers. Each test calls Host.backend() and registers on the default
 * EventBus, so EventEntity posts collect in events. Every activity built through start is kept in
 * controllers and taken down in tearDown. Rows are scrolled into view with row before they are
 * read or clicked. Opened screens are checked through the Intent that Robolectric records as the
 * next started activity, which each check consumes.
 */
package com.talrezo.site1255174697;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.talrezo.site1255174697.activity.MainActivity;
import com.talrezo.site1255174697.activity.WebActivity;
import com.talrezo.site1255174697.activity.WebInfoActivity;
import com.talrezo.site1255174697.activity.WebItemIdActivity;
import com.talrezo.site1255174697.activity.launcher.StartActivity;
import com.talrezo.site1255174697.activity.taobao.KindsListActivity;
import com.talrezo.site1255174697.activity.taobao.SearchActivity;
import com.talrezo.site1255174697.fragment.MallIndexFragment;
import com.talrezo.site1255174697.fragment.RecomFragment;
import com.talrezo.site1255174697.fragment.main.BigFragment;
import com.talrezo.site1255174697.fragment.main.CartFragment;
import com.talrezo.site1255174697.fragment.main.IndexFragment;
import com.talrezo.site1255174697.fragment.main.KindsFragment;
import com.talrezo.site1255174697.fragment.main.MyFragment;
import com.talrezo.site1255174697.holder.GoodsCellHolder;
import com.talrezo.site1255174697.holder.GoodsKindsAdapter;
import com.talrezo.site1255174697.holder.GoodsListHolder;
import com.talrezo.site1255174697.holder.GoodsObjectHolder;
import com.talrezo.site1255174697.holder.MallTopHolder;
import com.talrezo.site1255174697.holder.RecommHolder;
import com.talrezo.site1255174697.model.BaseEntity;
import com.talrezo.site1255174697.model.BigEntity;
import com.talrezo.site1255174697.model.GoodsTagEntity;
import com.talrezo.site1255174697.model.MallEntity;
import com.talrezo.site1255174697.model.MallTopEntity;
import com.talrezo.site1255174697.model.RecommEntity;
import com.talrezo.site1255174697.utils.AlibcTradeUtils;
import com.elvatra.yanyu.http.XResult;
import com.elvatra.yanyu.model.EventEntity;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;
import com.elvatra.yanyu.view.sliding.XBottomTabView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's jobs from their start, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    /**
     * Prefix of every goods page url; tests append the goods id, for example clicking home row 2
     * opens the page ending in 1002.
     */
    private static final String GOODS_PAGE = "http://127.0.0.1:8089/index.php/app/yyapp/index.html?id=";
    /**
     * Every activity built through start, so tearDown can pause, stop and destroy each one and no
     * screen outlives its test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Every EventEntity posted while this instance is registered, in order; the web test reads the
     * newest one.
     */
    private final List<EventEntity> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventEntity event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // Host.backend() comes first in setup, before any screen can send its first request.
        Host.backend();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Pausing before stopping and destroying walks each activity down in the lifecycle order
        // Android expects.
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the returned activity has
        // its views attached.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /**
     * Hosts a fragment in a blank activity's content frame; the activity is tracked by start like
     * any other.
     */
    private Activity host(Fragment fragment) {
        Activity activity = start(Activity.class, null);
        // commitNow attaches the fragment before returning, so its view already exists when the
        // test looks it up.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    private static YRecyclerView list(View root) {
        // The list screens tested here put their YRecyclerView under the id mRecyclerView.
        return (YRecyclerView) root.findViewById(R.id.mRecyclerView);
    }

    /** The open_iid of each goods row of a goods search list. */
    private static List<String> goodsIds(YRecyclerView list, int from) {
        List<String> ids = new ArrayList<>();
        // Rows that are not goods, such as the header and footer, are skipped, so starting from 0
        // gives only the goods ids in list order.
        for (int i = from; i < list.getAdapter().getItemCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MallEntity.DataBean.ItemsBean.AitaobaoItemBean) {
                ids.add(((MallEntity.DataBean.ItemsBean.AitaobaoItemBean) item).getOpen_iid());
            }
        }
        return ids;
    }

    /** The row at position, scrolled into view. */
    private static RecyclerView.ViewHolder row(YRecyclerView list, int position) {
        // RecyclerView binds only rows on screen, so the position is scrolled to first.
        // findViewHolderForAdapterPosition gives null until layout has bound it, which is why the
        // test waits.
        list.getRecyclerView().scrollToPosition(position);
        Host.await("row " + position, () -> list.getRecyclerView().findViewHolderForAdapterPosition(position) != null);
        return list.getRecyclerView().findViewHolderForAdapterPosition(position);
    }

    private static void click(YRecyclerView list, int position) {
        row(list, position).itemView.performClick();
    }

    private static Intent next(Activity activity) {
        // Unlike peekNextStartedActivity, this takes the intent off Robolectric's record, so each
        // check uses up one start.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Checks both the target class and the url extra, since several screens open WebActivity with
     * different urls.
     */
    private static void assertOpens(Activity from, Class<?> screen, String url) {
        Intent intent = next(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }

    @Test
    public void splashOpensMainOnceTheTimerAndTheInitEnd() {
        // The splash waits at least one second even when the SDK init ends sooner, so the elapsed
        // time is measured from before the start.
        long started = System.currentTimeMillis();
        StartActivity splash = start(StartActivity.class, null);
        Host.await("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(System.currentTimeMillis() - started >= 1000);
        // The splash starts the SDK init, and MainActivity opens only after both that init and the
        // timer have ended.
        assertTrue(AlibcTradeSDK.isInitialized());
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A failed init has ended too.
        AlibcTradeSDK.initFailure = "no network";
        try {
            StartActivity failed = start(StartActivity.class, null);
            Host.await("the main screen without the SDK", () -> shadowOf(failed).peekNextStartedActivity() != null);
            assertEquals(MainActivity.class.getName(), next(failed).getComponent().getClassName());
        } finally {
            AlibcTradeSDK.initFailure = null;
        }
    }

    @Test
    public void mainShowsFiveTabsSwitchesOnEventsAndLeavesOnADoubleBack() {
        MainActivity main = start(MainActivity.class, null);
        XBottomTabView tabView = (XBottomTabView) main.findViewById(R.id.mBottomTabView);
        // Child 2 of the tab view holds the five tab labels in order.
        ViewGroup tabs = (ViewGroup) tabView.getChildAt(2);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            texts.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("首页", "分类", "大牌", "购物车", "我的"), texts);
        assertEquals(5, tabView.getViewPager().getAdapter().getCount());

        // A JUMP_KINDS event moves the pager to page 1 and turns that tab's text red; JUMP_CART
        // then moves it to page 3.
        EventEntity event = new EventEntity();
        event.type = Const.JUMP_KINDS;
        EventBus.getDefault().post(event);
        assertEquals(1, tabView.getViewPager().getCurrentItem());
        assertEquals(main.getResources().getColor(R.color.red), ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
        event.type = Const.JUMP_CART;
        EventBus.getDefault().post(event);
        assertEquals(3, tabView.getViewPager().getCurrentItem());
        // Clicking a tab switches pages without any event.
        tabs.getChildAt(4).performClick();
        assertEquals(4, tabView.getViewPager().getCurrentItem());

        // The first back press is consumed and only shows a toast, leaving the activity open.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次就退出了", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press finishes the activity and starts the home screen intent.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        assertTrue(next(main).hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void homeShowsTheHeaderAndTheGoodsAndOpensTheirPages() {
        MainActivity main = start(MainActivity.class, null);
        Host.await("the home tab", () -> AppLauncher.homeLoaded(main));
        View home = null;
        for (Fragment fragment : main.getFragmentManager().getFragments()) {
            if (fragment instanceof IndexFragment) {
                home = fragment.getView();
            }
        }
        YRecyclerView list = list(home);
        // Position 0 is the header, so goods rows start at 1 and use GoodsCellHolder.
        assertEquals(GoodsCellHolder.class, row(list, 1).getClass());
        assertEquals("夏季新款女装连衣裙 碎花长裙", ((TextView) row(list, 1).itemView.findViewById(R.id.tv_goodsName)).getText().toString());
        click(list, 2);
        assertOpens(main, WebActivity.class, GOODS_PAGE + "1002");

        View header = list.getRecyclerView().getChildAt(0);
        assertEquals("精选好物", ((TextView) header.findViewById(R.id.tv_jx)).getText().toString());
        AdapterView<?> grid = (AdapterView<?>) header.findViewById(R.id.gridView);
        // Grid entry 0 opens a category list with title and type extras, entry 1 the help page in
        // WebActivity, and entry 6 the shop page in WebInfoActivity.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent kinds = next(main);
        assertEquals(KindsListActivity.class.getName(), kinds.getComponent().getClassName());
        assertEquals("女装", kinds.getStringExtra("title"));
        assertEquals("1", kinds.getStringExtra("type"));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertOpens(main, WebActivity.class, "http://127.0.0.1:8089/index.php/app/Yyshop/getHelp");
        grid.performItemClick(grid.getChildAt(6), 6, 6);
        assertOpens(main, WebInfoActivity.class, "http://127.0.0.1:8089/index.php/shop/Indexwap/index");

        // The banner's first child holds its pages, and clicking the first page opens the adv=1
        // page.
        ViewGroup banner = (ViewGroup) ((ViewGroup) header.findViewById(R.id.xSlidingPlayView)).getChildAt(0);
        banner.getChildAt(0).performClick();
        assertOpens(main, WebActivity.class, "http://127.0.0.1:8089/index.php/app/yyapp/index.html?adv=1");
        header.findViewById(R.id.iv_img_two).performClick();
        // iv_img_two opens the goods page of the header's second block image, id 1003.
        assertOpens(main, WebActivity.class, GOODS_PAGE + "1003");

        // Loading more asks for the next page of the goods' details.
        assertEquals(1 + 6 + 1, list.getAdapter().getItemCount());
        list.getRecyclerView().scrollBy(0, 10000);
        Host.await("page 2", () -> list.getAdapter().getItemCount() == 1 + 10 + 1);
        // The refresh is awaited through isRefreshing, and position 10 must still hold a goods
        // cell afterwards.
        list.onRefresh();
        Host.await("the refresh", () -> !list.isRefreshing());
        assertEquals(GoodsCellHolder.class, row(list, 10).getClass());
    }

    @Test
    public void aCategoryWithOneGoodsShowsItAsOneObject() {
        // Category 5 has a single goods, which shows as one object row with its price, 39.90.
        Activity activity = host(new MallIndexFragment("5"));
        YRecyclerView list = list(activity.getWindow().getDecorView());
        Host.await("the goods", () -> list.getAdapter().getItemCount() > 1);
        assertEquals(GoodsObjectHolder.class, row(list, 1).getClass());
        assertEquals("39.90", ((TextView) row(list, 1).itemView.findViewById(R.id.tv_price)).getText().toString());
        click(list, 1);
        assertOpens(activity, WebActivity.class, GOODS_PAGE + "1010");
    }

    @Test
    public void rowsBoundAgainShowNothingOfTheirLastItemAndShortTagListsDoNotCrash() throws Exception {
        Activity activity = start(Activity.class, null);
        FrameLayout parent = new FrameLayout(activity);
        // One holder is bound again with full, shorter and empty data, and each bind must clear
        // what the last one set.
        MallTopHolder top = new MallTopHolder(parent);
        // Two goods entries, repeated to four per tag in full and used once in shorter.
        String goods = "{\"img\":\"/1.png\",\"action_url\":\"" + GOODS_PAGE + "1\"},{\"img\":\"/2.png\",\"action_url\":\"" + GOODS_PAGE + "2\"}";
        MallTopEntity full = new MallTopEntity();
        full.setKindsTagList(Arrays.asList(XResult.MAPPER.readValue("[{\"name\":\"促销疯抢\",\"goods_list\":[" + goods + "," + goods + "]},"
                + "{\"name\":\"品牌特卖\",\"goods_list\":[" + goods + "," + goods + "]}]", GoodsTagEntity[].class)));
        full.setTagList(Arrays.asList(XResult.MAPPER.readValue("[{\"name\":\"a\"},{\"name\":\"b\"}]", BaseEntity[].class)));
        MallTopEntity shorter = new MallTopEntity();
        // In shorter, the flash-sale tag has two goods, and the brand tag's only goods has an
        // image but no action_url.
        shorter.setKindsTagList(Arrays.asList(XResult.MAPPER.readValue("[{\"name\":\"促销疯抢\",\"goods_list\":[" + goods + "]},"
                + "{\"name\":\"品牌特卖\",\"goods_list\":[{\"img\":\"/1.png\"}]}]", GoodsTagEntity[].class)));
        // A single flash-sale tag with no goods at all.
        MallTopEntity empty = new MallTopEntity();
        empty.setKindsTagList(Arrays.asList(XResult.MAPPER.readValue("[{\"name\":\"促销疯抢\",\"goods_list\":[]}]", GoodsTagEntity[].class)));
        top.onBindViewHolder(full);
        top.onBindViewHolder(shorter);
        // iv_three is past the two flash-sale goods and iv_img_two past the one brand goods, so
        // neither click may start a screen.
        top.itemView.findViewById(R.id.iv_three).performClick();
        top.itemView.findViewById(R.id.iv_img_two).performClick();
        assertNull(next(activity));
        // An empty goods list hides the flash-sale block lin_fq, and binding shorter again shows
        // it.
        top.onBindViewHolder(empty);
        assertEquals(View.GONE, top.itemView.findViewById(R.id.lin_fq).getVisibility());
        top.onBindViewHolder(shorter);
        assertEquals(View.VISIBLE, top.itemView.findViewById(R.id.lin_fq).getVisibility());
        // iv_two maps to the second flash-sale goods, whose action_url ends in 2.
        top.itemView.findViewById(R.id.iv_two).performClick();
        assertOpens(activity, WebActivity.class, GOODS_PAGE + "2");

        RecommEntity recomm = new RecommEntity();
        recomm.setTagList(full.getTagList());
        // RecommHolder only has to bind the two-name tag list without throwing.
        new RecommHolder(parent).onBindViewHolder(recomm);

        GoodsListHolder row = new GoodsListHolder(parent);
        // The second bind has no coupon_price, so the cost price left by the first bind must be
        // cleared, and the price shows 9.90.
        row.onBindViewHolder(XResult.MAPPER.readValue("{\"price\":\"20.00\",\"coupon_price\":\"15.00\"}", MallEntity.DataBean.ItemsBean.AitaobaoItemBean.class));
        row.onBindViewHolder(XResult.MAPPER.readValue("{\"price\":\"9.90\"}", MallEntity.DataBean.ItemsBean.AitaobaoItemBean.class));
        assertEquals("9.90", ((TextView) row.itemView.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.tv_cost_price)).getText().toString());
    }

    @Test
    public void kindsTabSwitchesCategoriesByNameAndOpensSubKinds() {
        Activity activity = host(new KindsFragment());
        ListView names = (ListView) activity.findViewById(R.id.lv_kinds);
        // Waits for both the category names and the goods list inside fl_kinds, looking the list
        // up again on each poll.
        Host.await("the categories", () -> names.getAdapter() != null && list(activity.findViewById(R.id.fl_kinds)) != null
                && list(activity.findViewById(R.id.fl_kinds)).getAdapter().getItemCount() > 1);
        assertEquals(5, names.getAdapter().getCount());
        assertEquals(Arrays.asList("1001", "1002"), goodsIds(list(activity.findViewById(R.id.fl_kinds)), 0));

        // Position 2 is 数码家电, whose goods are 1006 and 1007. The list under fl_kinds is looked up
        // afresh inside the wait because the switch can put a new view there.
        names.performItemClick(null, 2, 2);
        Host.await("数码家电", () -> goodsIds(list(activity.findViewById(R.id.fl_kinds)), 0).equals(Arrays.asList("1006", "1007")));
        YRecyclerView list = list(activity.findViewById(R.id.fl_kinds));
        // The first row holds the sub-kinds grid, and the test waits until both of its entries are
        // laid out.
        Host.await("its sub-kinds", () -> list.getRecyclerView().getChildAt(0) != null
                && ((ViewGroup) list.getRecyclerView().getChildAt(0).findViewById(R.id.tGridView)).getChildCount() == 2);
        AdapterView<?> grid = (AdapterView<?>) list.getRecyclerView().getChildAt(0).findViewById(R.id.tGridView);
        // Entry 1 opens KindsListActivity with the sub-kind's title and type and the parent
        // category's name.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent kinds = next(activity);
        assertEquals(KindsListActivity.class.getName(), kinds.getComponent().getClassName());
        assertEquals("家用电器", kinds.getStringExtra("title"));
        assertEquals("32", kinds.getStringExtra("type"));
        assertEquals("数码家电", kinds.getStringExtra("name"));
    }

    @Test
    public void aRefreshAfterLoadingMoreStartsAgainFromPage1() {
        // Category 1, 女装, has two goods on page 1.
        RecomFragment fragment = new RecomFragment("1", "女装");
        host(fragment);
        YRecyclerView list = list(fragment.getView());
        Host.await("the goods", () -> goodsIds(list, 0).size() == 2);
        // onLoadMore moves page to 2, and the wait also lets the loading end.
        fragment.onLoadMore();
        Host.await("page 2", () -> fragment.page == 2 && !list.isRefreshing());
        // onRefresh sets page back to 1 and replaces the rows, so the ids read 1001 and 1002 only,
        // not page 1 added to page 2.
        fragment.onRefresh();
        Host.await("page 1", () -> fragment.page == 1);
        assertEquals(Arrays.asList("1001", "1002"), goodsIds(list, 0));
    }

    @Test
    public void kindsListSearchesByItsKeywordRulesAndSorts() {
        // The title is searched within the named category, except 全部, which takes the whole
        // category: 连衣裙 in 女装 gives 1001 only, and 全部 in 美妆配饰 gives 1008 and 1009.
        KindsListActivity dress = start(KindsListActivity.class, new Intent().putExtra("title", "连衣裙").putExtra("name", "女装"));
        Host.await("the dresses", () -> goodsIds(list(dress.getWindow().getDecorView()), 0).equals(Arrays.asList("1001")));
        KindsListActivity beauty = start(KindsListActivity.class, new Intent().putExtra("title", "全部").putExtra("name", "美妆配饰"));
        Host.await("the beauty goods", () -> goodsIds(list(beauty.getWindow().getDecorView()), 0).equals(Arrays.asList("1008", "1009")));

        KindsListActivity kinds = start(KindsListActivity.class, new Intent().putExtra("title", "家用电器").putExtra("name", "数码家电"));
        YRecyclerView list = list(kinds.getWindow().getDecorView());
        Host.await("the goods", () -> goodsIds(list, 0).equals(Arrays.asList("1006", "1007")));
        ((RadioButton) kinds.findViewById(R.id.tv_xl)).setChecked(true);
        // Checking tv_xl sorts by sales volume, which reverses the order to 1007 and 1006.
        Host.await("by volume", () -> goodsIds(list, 0).equals(Arrays.asList("1007", "1006")));

        ((RadioButton) kinds.findViewById(R.id.tv_moren)).setChecked(true);
        // Checking tv_moren opens a popup of sort choices, read here through the application's
        // latest popup.
        PopupWindow popup = shadowOf(kinds.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView choices = (ListView) popup.getContentView().findViewById(R.id.cListView);
        // The row is built through the adapter and clicked directly, so its own click listener
        // handles the choice. Choice 2 closes the popup, renames the button and sorts by price
        // from high to low.
        choices.getAdapter().getView(2, null, choices).performClick();
        assertFalse(popup.isShowing());
        assertEquals("价格从高到低", ((TextView) kinds.findViewById(R.id.tv_moren)).getText().toString());
        Host.await("by price", () -> goodsIds(list, 0).equals(Arrays.asList("1006", "1007")));

        kinds.findViewById(R.id.btn_right).performClick();
        assertEquals(SearchActivity.class.getName(), next(kinds).getComponent().getClassName());
    }

    @Test
    public void searchFindsTheTypedKeywordAndRefusesAnEmptyOne() {
        SearchActivity search = start(SearchActivity.class, null);
        YRecyclerView list = list(search.getWindow().getDecorView());
        // With no keyword, search lists all goods: page 1 has six goods and one extra row, seven
        // rows in all.
        Host.await("page 1 of all goods", () -> goodsIds(list, 0).size() == 6 && list.getRecyclerView().getChildCount() > 0);
        assertEquals(7, list.getAdapter().getItemCount());
        // Scrolling loads page 2, the last one; ten goods then fill ten rows, so the extra row is
        // gone.
        list.getRecyclerView().scrollBy(0, 10000);
        Host.await("page 2 scrolled to", () -> goodsIds(list, 0).size() == 10);
        assertEquals(10, list.getAdapter().getItemCount());

        // btn_right reads 取消 while the field is empty and 搜索 once text is typed.
        TextView right = (TextView) search.findViewById(R.id.btn_right);
        assertEquals("取消", right.getText().toString());
        // With nothing typed, a click only shows a toast.
        right.performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.fi_title)).setText("家用电器");
        // Typing alone switches the button's text, before any click.
        assertEquals("搜索", right.getText().toString());
        right.performClick();
        Host.await("the goods found", () -> goodsIds(list, 0).equals(Arrays.asList("1006", "1007")));
        // totalPages comes from the answer: one page for this keyword.
        assertEquals(1, search.totalPages);
        search.findViewById(R.id.btn_left).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void bigBrandsListOpensABrandsPage() {
        BigFragment fragment = new BigFragment();
        Activity activity = host(fragment);
        YRecyclerView list = list(fragment.getView());
        // Three brand rows and no header, so position 0 is already a brand.
        Host.await("the brands", () -> list.getAdapter().getItemCount() == 3);
        assertTrue(list.getAdapter().getItem(0) instanceof BigEntity);
        assertEquals("大牌女装节", ((TextView) row(list, 0).itemView.findViewById(R.id.tv_title)).getText().toString());
        // Row 1 is the second brand, whose page carries big=2.
        click(list, 1);
        assertOpens(activity, WebActivity.class, "http://127.0.0.1:8089/index.php/app/yyapp/index.html?big=2");
    }

    @Test
    public void cartAndMyTabsOpenTheirPagesThroughTheTradeSdk() {
        CartFragment cart = new CartFragment();
        host(cart);
        // The cart tab loads its page with isv_code added to the query, and sets its own title.
        assertEquals("https://h5.m.taobao.com/mlapp/cart.html?isv_code=appisvcode",
                shadowOf((WebView) cart.getView().findViewById(R.id.mWebView)).getLastLoadedUrl());
        assertEquals("购物车", ((TextView) cart.getView().findViewById(R.id.fi_title)).getText().toString());
        MyFragment my = new MyFragment();
        host(my);
        // The fragment stays after isv_code, so the parameter goes into the query and not into the
        // fragment.
        assertEquals("https://h5.m.taobao.com/mlapp/mytaobao.html?isv_code=appisvcode#mlapp-mytaobao",
                shadowOf((WebView) my.getView().findViewById(R.id.mWebView)).getLastLoadedUrl());
    }

    @Test
    public void webPageShowsTheUrlDialsPhoneLinksAndWalksBack() {
        WebActivity web = start(WebActivity.class, new Intent().putExtra("url", GOODS_PAGE + "1").putExtra("title", "商品"));
        WebView webView = (WebView) web.findViewById(R.id.mWebView);
        assertEquals(GOODS_PAGE + "1", shadowOf(webView).getLastLoadedUrl());
        assertEquals("商品", ((TextView) web.findViewById(R.id.fi_title)).getText().toString());

        // tel: links are taken over: the method returns true and a view intent is started instead
        // of loading the page.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10086"));
        assertEquals(Intent.ACTION_VIEW, next(web).getAction());
        // A login page url posts an event of type 222 and is still loaded in the WebView.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://login.m.taobao.com/login.htm?a=1");
        assertEquals(222, events.get(events.size() - 1).type);
        assertEquals("https://login.m.taobao.com/login.htm?a=1", shadowOf(webView).getLastLoadedUrl());

        // With history, back goes one page back in the WebView; without it, back finishes the
        // activity.
        shadowOf(webView).setCanGoBack(true);
        web.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        shadowOf(webView).setCanGoBack(false);
        web.onBackPressed();
        assertTrue(web.isFinishing());

        WebActivity untitled = start(WebActivity.class, new Intent().putExtra("url", GOODS_PAGE + "2"));
        WebView untitledView = (WebView) untitled.findViewById(R.id.mWebView);
        // With no title extra, the page title passed to the WebChromeClient fills fi_title.
        shadowOf(untitledView).getWebChromeClient().onReceivedTitle(untitledView, "页面标题");
        assertEquals("页面标题", ((TextView) untitled.findViewById(R.id.fi_title)).getText().toString());
    }

    @Test
    public void infoPageOpensThroughTheSdkAndSetsCookiesOnEvents() {
        WebInfoActivity info = start(WebInfoActivity.class, new Intent().putExtra("url", GOODS_PAGE + "3"));
        WebView webView = (WebView) info.findViewById(R.id.mWebView);
        // isv_code is joined with & because the url already has a query.
        assertEquals(GOODS_PAGE + "3&isv_code=appisvcode", shadowOf(webView).getLastLoadedUrl());
        EventEntity event = new EventEntity();
        // Type 6666 with a cookie string in state sets that cookie for the page's url in the
        // CookieManager.
        event.type = 6666;
        event.state = "session=abc";
        EventBus.getDefault().post(event);
        assertTrue(CookieManager.getInstance().getCookie(GOODS_PAGE + "3").contains("session=abc"));
    }

    @Test
    public void itemPageOpensTheDetailPageAndLoadsOnlyWebUrls() {
        // The url extra here is a goods id, and the page loaded is the detail page for that id.
        WebItemIdActivity item = start(WebItemIdActivity.class, new Intent().putExtra("url", "1005"));
        WebView webView = (WebView) item.findViewById(R.id.mWebView);
        assertEquals("https://h5.m.taobao.com/awp/core/detail.htm?id=1005&isv_code=appisvcode", shadowOf(webView).getLastLoadedUrl());
        // A non-web scheme is not loaded, so the last loaded url is still the detail page.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "taobao://item/1005");
        assertEquals("https://h5.m.taobao.com/awp/core/detail.htm?id=1005&isv_code=appisvcode", shadowOf(webView).getLastLoadedUrl());
        // An https url is loaded as it is.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://h5.m.taobao.com/x");
        assertEquals("https://h5.m.taobao.com/x", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void tradeUtilsOpenWhatTheyName() {
        Activity activity = start(Activity.class, null);
        // showUrl and showItemId start the app's own screens, passing the url or the id as the url
        // extra.
        AlibcTradeUtils.showUrl(activity, GOODS_PAGE + "4");
        assertOpens(activity, WebActivity.class, GOODS_PAGE + "4");
        AlibcTradeUtils.showItemId(activity, "1004");
        assertOpens(activity, WebItemIdActivity.class, "1004");
        // The view intent's url has isv_code placed before the fragment, and the escaped space
        // stays as it was.
        AlibcTradeUtils.showNativeUrl(activity, "https://s.example/p?a=1&b=x%20y#top");
        Intent view = next(activity);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://s.example/p?a=1&b=x%20y&isv_code=appisvcode#top", view.getDataString());
        // The cart's view intent carries the same url the cart tab loads.
        AlibcTradeUtils.showShopCart(activity);
        assertEquals("https://h5.m.taobao.com/mlapp/cart.html?isv_code=appisvcode", next(activity).getDataString());
    }

    @Test
    public void goodsKindsAdapterFillsTheFlashSaleOrTheBrandRow() throws Exception {
        Activity activity = start(Activity.class, null);
        GoodsTagEntity[] tags = XResult.MAPPER.readValue("[{\"name\":\"促销疯抢\",\"icon\":\"/i.png\",\"goods_list\":[{\"img\":\"/1.png\"}]},"
                + "{\"name\":\"品牌特卖\",\"icon\":\"/j.png\",\"goods_list\":[{\"img\":\"/1.png\"}]}]", GoodsTagEntity[].class);
        // Row 0 is the flash-sale tag: its name goes to tv_kinds_name, and tv_kinds_pp stays
        // empty.
        GoodsKindsAdapter adapter = new GoodsKindsAdapter(activity, Arrays.asList(tags));
        assertEquals(2, adapter.getCount());
        View sale = adapter.getView(0, null, null);
        assertEquals("促销疯抢", ((TextView) sale.findViewById(R.id.tv_kinds_name)).getText().toString());
        assertEquals("", ((TextView) sale.findViewById(R.id.tv_kinds_pp)).getText().toString());
        // With one goods, the slots past it show nothing.
        assertNull(((ImageView) sale.findViewById(R.id.iv_two)).getDrawable());
        // Passing sale as the convert view reuses that row for the brand tag, whose name goes to
        // tv_kinds_pp.
        View brand = adapter.getView(1, sale, null);
        assertEquals("品牌特卖", ((TextView) brand.findViewById(R.id.tv_kinds_pp)).getText().toString());
        assertNull(((ImageView) brand.findViewById(R.id.iv_img_three)).getDrawable());
        // The recycled row hides the flash-sale views it showed.
        assertEquals(View.GONE, brand.findViewById(R.id.lin_fq).getVisibility());
        assertEquals(View.VISIBLE, brand.findViewById(R.id.lin_pp).getVisibility());
        // A null list counts as empty.
        assertEquals(0, new GoodsKindsAdapter(activity, null).getCount());
    }
}
