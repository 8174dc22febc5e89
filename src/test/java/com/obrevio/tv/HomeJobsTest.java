/*
 * Robolectric tests that drive the home tab of MainActivity, its channel pages,
 * MoreVideosActivity, the TV wall and the VIP tab by clicking real views. They then assert on the
 * views, the intents started, toasts, and the Share and LiteOrm caches. Every home test begins
 * with start(), which seeds the LiteOrm tab cache before the activity is built. Tests then poll
 * with waitFor until the asynchronous server replies reach the views. Pager pages are found
 * through the FragmentPagerAdapter fragment tag, and list items are clicked through their
 * AdapterView so the app's item listeners run. Tests that set server.down restore it in a finally
 * block.
 */
package com.obrevio.tv;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import com.obrevio.tv.app.AppApplication;
import com.obrevio.tv.bean.HomeCategoryBean;
import com.obrevio.tv.bean.ListBeanL;
import com.obrevio.tv.bean.ListBeanM;
import com.obrevio.tv.bean.TvWallData;
import com.obrevio.tv.bean.VIPCategoryBean;
import com.obrevio.tv.bean.VideoBeanL;
import com.obrevio.tv.fragment.HomeCommonPageFragment;
import com.obrevio.tv.fragment.HomeRecommendationPageFragment;
import com.obrevio.tv.fragment.HomeVRPageFragment;
import com.yjx.sharelibrary.Share;
import java.util.ArrayList;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J1–J16 and J94–J96: home tabs, channel pages, more videos, TV wall and VIP. A tall screen shows every row. */
@Config(qualifiers = "w400dp-h3000dp")
public class HomeJobsTest extends StandInTestBase {
	/**
	 * The activity of the current test. start() sets it, and the non-static helpers read it, so
	 * those helpers only work after start().
	 */
	private MainActivity main;

	/** Starts the app with the given home tabs in the LiteOrm cache (none: the cache is emptied). */
	private MainActivity start(String... cachedTabs) {
		// Clearing the cache first means the app sees exactly the tabs given here, never ones left
		// by an earlier test or an earlier server reply.
		AppApplication.getLiteOrm().deleteAll(HomeCategoryBean.class);
		ArrayList<HomeCategoryBean> tabs = new ArrayList<>();
		// Arguments are read in pairs of catid and name. For example, start("854", "推荐", "77",
		// "缓存频道") builds two beans, catid 854 and catid 77; an odd count reads past the end of the
		// array and throws.
		for (int i = 0; i < cachedTabs.length; i += 2)
			tabs.add(com.alibaba.fastjson.JSON.parseObject("{catid:'" + cachedTabs[i] + "',name:'" + cachedTabs[i + 1] + "'}", HomeCategoryBean.class));
		// With no arguments nothing is added, so the cache holds no tabs and they must come from
		// the server, as in j01HomeTabsFromTheServer.
		AppApplication.getLiteOrm().save(tabs);
		main = home().get();
		return main;
	}

	/** Taps the home tab with this name. */
	private void tab(String name) {
		// The tab strip fills in only after the tabs arrive, so waitText polls for a view with
		// this name before clicking it.
		waitText(main.findViewById(R.id.c_index_sliding_tab), name).performClick();
	}

	private ViewPager homePager() {
		return (ViewPager) main.findViewById(R.id.c_vp_index_pager);
	}

	/** The fragment a FragmentPagerAdapter keeps for this page of the pager. */
	private static Fragment pageOf(android.support.v4.app.FragmentActivity activity, int pagerId, int position) {
		// FragmentPagerAdapter tags each fragment it adds as "android:switcher:<pager
		// id>:<position>", so this returns the instance the pager really shows, or null for a page
		// it has not created yet.
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
	}

	/** The view of the home channel page at this position, once the tabs are there. */
	private View page(int position) {
		// The page can only exist once the adapter has more than position pages, which depends on
		// the tab list having arrived.
		waitFor(() -> homePager().getAdapter() != null && homePager().getAdapter().getCount() > position);
		// Pages away from the current one are created only after their tab is tapped; this is why
		// videotypeRouting calls tab("3D") before page(4).
		return pageOf(main, R.id.c_vp_index_pager, position).getView();
	}

	private static TextView waitText(View root, String s) {
		waitFor(() -> byText(root, s) != null);
		// The lambda only proves the view exists, so the view is looked up once more to return it.
		return byText(root, s);
	}

	/** Taps the list or grid item showing this text. */
	private static void clickItem(View root, String s) {
		View item = waitText(root, s);
		while (!(item.getParent() instanceof AdapterView)) item = (View) item.getParent();
		AdapterView<?> list = (AdapterView<?>) item.getParent();
		// performItemClick with the row's adapter position fires the list's OnItemClickListener,
		// as a real tap would; clicking the text view itself would not.
		list.performItemClick(item, list.getPositionForView(item), 0);
	}

	private Intent next() {
		// Each call takes the oldest recorded start, so two calls in one test see two different
		// intents; it returns null when nothing was started, which j04 relies on.
		return shadowOf(main).getNextStartedActivity();
	}

	private static void assertStarted(Intent intent, Class<?> screen, String datatype) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Passing null as datatype asserts that the extra is absent.
		assertEquals(datatype, intent.getStringExtra("datatype"));
	}

	// ---- §1 home tabs ----

	@Test
	public void j01HomeTabsFromTheServer() {
		start();
		// The sliding tab view's first child is the strip that holds one TextView per tab, in
		// order.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.c_index_sliding_tab)).getChildAt(0);
		waitFor(() -> tabs.getChildCount() > 0);
		String[] names = {"推荐", "电影", "电视剧", "综艺", "3D", "VR"};
		assertEquals(names.length, tabs.getChildCount());
		for (int i = 0; i < names.length; i++) assertEquals(names[i], ((TextView) tabs.getChildAt(i)).getText().toString());
		// The cache holds seven categories while six tabs show; channelRules854And1194 checks that
		// the 精选 title never becomes a tab.
		assertEquals(7, AppApplication.getLiteOrm().query(HomeCategoryBean.class).size());
	}

	@Test
	public void j01CachedTabsAreShownBeforeTheNetwork() {
		start("854", "推荐", "77", "缓存频道");
		// This is checked straight after start() with no wait, so the titles must come from the
		// cache and not from the network.
		assertEquals("缓存频道", homePager().getAdapter().getPageTitle(1));
		waitFor(() -> AppApplication.getLiteOrm().query(HomeCategoryBean.class).size() == 7);
		// Once the server's seven categories are saved, the pager still has the two cached pages,
		// so a fresh reply only updates the cache.
		assertEquals(2, homePager().getAdapter().getCount());
	}

	/** J1's channel rules: 854 is the recommendation page, VR the VR page, others common pages; J3: 1194 is dropped, so its disclaimer never shows. */
	@Test
	public void channelRules854And1194() {
		start();
		waitText(page(0), "电视院线");
		assertTrue(pageOf(main, R.id.c_vp_index_pager, 0) instanceof HomeRecommendationPageFragment);
		assertTrue(pageOf(main, R.id.c_vp_index_pager, 1) instanceof HomeCommonPageFragment);
		tab("VR");
		// Tapping VR first makes the pager create page 5, so pageOf finds its fragment.
		assertTrue(pageOf(main, R.id.c_vp_index_pager, 5) instanceof HomeVRPageFragment);
		for (int i = 0; i < homePager().getAdapter().getCount(); i++) {
			assertNotEquals("精选", homePager().getAdapter().getPageTitle(i));
			// Visiting every page creates each fragment, so any dialog a channel page raised would
			// be caught by the null check below.
			homePager().setCurrentItem(i);
		}
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void j02SearchBarOpensSearch() {
		start();
		main.findViewById(R.id.c_ll_search).performClick();
		Intent intent = next();
		assertEquals(SearchMainActivity.class.getName(), intent.getComponent().getClassName());
		assertNull(intent.getExtras());
	}

	@Test
	public void j04SectionHeaderJumpsToItsTab() {
		start();
		((View) waitText(page(0), "热播剧集").getParent()).performClick();
		// This header's section links to a tab that exists (position 2, 电视剧), so the pager
		// switches to that tab and no activity is started.
		assertEquals(2, homePager().getCurrentItem());
		assertNull(next());
	}

	// ---- §2 channel page ----

	@Test
	public void j05RecommendationPage() {
		start();
		View page = page(0);
		waitText(page, "疾风追击");
		waitText(page, "一名退役特警卷入跨国走私案，孤身追查真相。");
		for (String s : new String[] {"电视院线", "无声的证人", "8.9", "边城往事", "热播电影", "破晓之城", "热播剧集", "综艺娱乐", "歌声嘹亮"})
			assertNotNull(s, byText(page, s));
		// The 焦点 section feeds the poster carousel, and its name never appears as text on the
		// page.
		assertNull(byText(page, "焦点"));
		// The page reply is cached in Share under the catid followed by "videoBeanLList", here
		// "854videoBeanLList".
		assertTrue(Share.getString("854videoBeanLList").contains("热播电影"));
	}

	/**
	 * Two sections for catid 854 whose titles differ from the server's, so a test can tell whether
	 * the page shows cached or fresh data.
	 */
	private static final String CACHED_PAGE = "[{catid:'854',name:'缓存焦点',viewstyle:'4',list:[{contentid:'2002',title:'缓存海报',videotype:'1'}]},"
			+ "{catid:'854',jumpid:'2',name:'缓存栏目',viewstyle:'2',list:[{contentid:'2002',title:'长安少年行',videotype:'1'}]}]";

	@Test
	public void j05CachedPageIsShownBeforeTheNetwork() {
		Share.putString("854videoBeanLList", CACHED_PAGE);
		start();
		View page = page(0);
		waitText(page, "缓存栏目");
		// Waiting until the fresh reply is stored proves it arrived, yet the page keeps the cached
		// sections; only a pull replaces them (see j06).
		waitFor(() -> Share.getString("854videoBeanLList").contains("热播电影"));
		assertNotNull(byText(page, "缓存栏目"));
		assertNull(byText(page, "热播电影"));
	}

	@Test
	public void j06PullDownShowsTheFreshPage() {
		Share.putString("854videoBeanLList", CACHED_PAGE);
		start();
		View page = page(0);
		waitText(page, "缓存栏目");
		// Passing true means pull down, which reloads the page from the server and replaces the
		// cached sections.
		pull(page.findViewById(R.id.mListView), true);
		waitText(page, "热播电影");
		assertNull(byText(page, "缓存栏目"));
	}

	@Test
	public void j07ReloadAfterAFailure() {
		// Requests fail while the app starts; the finally block restores the server even if the
		// wait throws.
		server.down = true;
		try {
			start("854", "推荐", "1", "电影");
			waitText(page(0), "网络超时，点击图标重新加载");
		} finally {
			server.down = false;
		}
		// After the failure the list is hidden and only the reload prompt shows.
		assertEquals(View.GONE, page(0).findViewById(R.id.mListView).getVisibility());
		// The server is up again at this point, so the reload request succeeds and the sections
		// appear.
		page(0).findViewById(R.id.reload_img).performClick();
		waitText(page(0), "热播电影");
		assertNull(byText(page(0), "网络超时，点击图标重新加载"));
	}

	/** The carousel starts as the posters arrive, on the 推荐 page and on a channel page, without leaving the app. */
	@Test
	public void j08PosterCarouselAdvances() {
		start();
		TextView title = (TextView) page(0).findViewById(R.id.tv_title);
		waitFor(() -> "疾风追击".equals(title.getText().toString()));
		// Waiting for the first poster title and then a second one proves the carousel moves on by
		// itself.
		waitFor(() -> "都市之光".equals(title.getText().toString()));
		assertEquals("三个年轻人在大城市打拼的故事。", ((TextView) page(0).findViewById(R.id.id_homePage_poster)).getText().toString());
		tab("电影");
		TextView channelTitle = (TextView) page(1).findViewById(R.id.tv_title);
		waitFor(() -> "开心假期".equals(channelTitle.getText().toString()));
		waitFor(() -> "囧途奇遇".equals(channelTitle.getText().toString()));
	}

	@Test
	public void j09PosterOpensItsDetail() {
		start();
		ViewGroup posters = (ViewGroup) page(0).findViewById(R.id.vp);
		waitText(page(0), "疾风追击");
		// The first child of the poster pager holds the first poster, whose content id is 1001.
		posters.getChildAt(0).findViewById(R.id.image).performClick();
		Intent intent = next();
		assertStarted(intent, LocalProgramDetailActivity.class, "1");
		assertEquals("1001", ((ListBeanL) intent.getParcelableExtra("data")).getContentid());
	}

	@Test
	public void j10SectionItemOpensItsDetail() {
		start();
		clickItem(page(0), "破晓之城");
		Intent intent = next();
		assertStarted(intent, LocalProgramDetailActivity.class, "1");
		assertEquals("1003", ((ListBeanL) intent.getParcelableExtra("data")).getContentid());
		assertNotNull(intent.getParcelableExtra("Crumbs"));
	}

	/** A common page's header opens more videos; so does an 854 header whose jumpid is no tab. */
	@Test
	public void j11SectionHeaderOpensMoreVideos() {
		// Only 推荐 and 电影 are cached, and a fresh reply does not replace the shown tabs. The 热播剧集
		// header's target tab is therefore not shown, so it opens more videos instead of switching
		// tabs as in j04.
		start("854", "推荐", "1", "电影");
		((View) waitText(page(0), "热播剧集").getParent()).performClick();
		Intent intent = next();
		assertStarted(intent, MoreVideosActivity.class, "2");
		assertEquals("热播剧集", intent.getStringExtra("catname"));
		tab("电影");
		((View) waitText(page(1), "动作").getParent()).performClick();
		intent = next();
		assertStarted(intent, MoreVideosActivity.class, "2");
		// On a common page, catname is the channel name, not the section name, and data is the
		// section bean with jumpid 11.
		assertEquals("电影", intent.getStringExtra("catname"));
		assertEquals("11", ((VideoBeanL) intent.getParcelableExtra("data")).getJumpid());
	}

	@Test
	public void j12CinemaTileOpensTvCinema() {
		start();
		waitText(page(0), "风起云涌");
		page(0).findViewById(R.id.id_header_second_img_2_cover).performClick();
		Intent intent = next();
		assertStarted(intent, TvCinemaActivity.class, "1");
		assertEquals("9002", ((ListBeanL) intent.getParcelableExtra("data")).getContentid());
		assertNotNull(intent.getParcelableExtra("Crumbs"));
	}

	/** The detail screen each videotype opens: VR without crumbs, 3D, else the ordinary one. */
	@Test
	public void videotypeRouting() {
		start();
		tab("3D");
		// Position 4 is the 3D tab in the server's tab order.
		clickItem(page(4), "海底世界3D");
		Intent intent = next();
		assertStarted(intent, Local3DDetailActivity.class, "1");
		assertNotNull(intent.getParcelableExtra("Crumbs"));
		tab("VR");
		clickItem(page(5), "雪山之巅VR");
		intent = next();
		assertStarted(intent, VRPlayerActivity.class, "1");
		assertNull(intent.getParcelableExtra("Crumbs"));
	}

	// ---- §3 more videos ----

	/** The intent the 电影 page's 动作 header starts MoreVideosActivity with. */
	private Intent moreIntent() {
		// Robolectric only records started intents, so the intent is taken here and openMore
		// builds the activity from it itself.
		start();
		tab("电影");
		((View) waitText(page(1), "动作").getParent()).performClick();
		return next();
	}

	private MoreVideosActivity openMore() {
		return Robolectric.buildActivity(MoreVideosActivity.class, moreIntent()).setup().get();
	}

	private View morePage(MoreVideosActivity more, int position) {
		ViewPager pager = (ViewPager) more.findViewById(R.id.id_more_activity_pager);
		waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > position);
		// Selecting the page first makes the pager create its fragment before pageOf looks it up.
		pager.setCurrentItem(position);
		return pageOf(more, R.id.id_more_activity_pager, position).getView();
	}

	@Test
	public void j13SubCategoryTabs() {
		MoreVideosActivity more = openMore();
		ViewPager pager = (ViewPager) more.findViewById(R.id.id_more_activity_pager);
		waitFor(() -> pager.getAdapter() != null);
		assertEquals("电影", ((TextView) more.findViewById(R.id.id_moreVideosTitle)).getText().toString());
		String[] names = {"全部", "动作", "喜剧", "科幻"};
		for (int i = 0; i < names.length; i++) assertEquals(names[i], pager.getAdapter().getPageTitle(i));
		// The screen opens on 动作, the header that was tapped, rather than on 全部.
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void j14SubCategoryGrid() {
		MoreVideosActivity more = openMore();
		View page = morePage(more, 1);
		waitText(page, "孤胆英雄");
		// The pull-to-refresh wrapper's first child is the grid itself.
		assertEquals(8, ((AdapterView<?>) ((ViewGroup) page.findViewById(R.id.id_pull_refresh_grid_moreVideos)).getChildAt(0)).getCount());
	}

	@Test
	public void j15NextPageAndRefresh() {
		MoreVideosActivity more = openMore();
		View page = morePage(more, 0);
		View grid = page.findViewById(R.id.id_pull_refresh_grid_moreVideos);
		AdapterView<?> items = (AdapterView<?>) ((ViewGroup) grid).getChildAt(0);
		// The 全部 page's first load gives 21 items.
		waitFor(() -> items.getAdapter() != null && items.getCount() == 21);
		pull(grid, false);
		// Pulling up loads the next page, which adds one item (21 to 22).
		waitFor(() -> items.getCount() == 22);
		pull(grid, false);
		// The next page is empty: the fragment stores "[]" under its Share key and the count stays
		// at 22.
		waitFor(() -> Share.getString("1MoreVideoPageFragment").equals("[]"));
		assertEquals(22, items.getCount());
		// Pulling down reloads only the first page, so the count falls back to 21.
		pull(grid, true);
		waitFor(() -> items.getCount() == 21);
	}

	@Test
	public void j16GridItemOpensItsDetail() {
		MoreVideosActivity more = openMore();
		clickItem(morePage(more, 1), "暗影特工");
		// The detail screen is started from MoreVideosActivity, so its own shadow records the
		// intent, not main's.
		Intent intent = shadowOf(more).getNextStartedActivity();
		assertStarted(intent, LocalProgramDetailActivity.class, "2");
		assertEquals("1006", ((ListBeanM) intent.getParcelableExtra("data")).getContentid());
	}

	/** Cached sub-categories are shown; a fresh reply is only stored, with a toast. */
	@Test
	public void moreVideosCachedTabsAreShownFirst() {
		Share.putString("1mMoreCategoryBeanList", "[{catid:'11',name:'缓存分类'}]");
		MoreVideosActivity more = openMore();
		// The toast shows that the fresh reply arrived and was stored instead of being shown.
		waitForToast(more.getString(R.string.update_database));
		ViewPager pager = (ViewPager) more.findViewById(R.id.id_more_activity_pager);
		waitFor(() -> pager.getAdapter() != null);
		// Only the single cached sub-category is shown, even though the server sent four.
		assertEquals(1, pager.getAdapter().getCount());
		assertEquals("缓存分类", pager.getAdapter().getPageTitle(0));
		assertTrue(Share.getString("1mMoreCategoryBeanList").contains("科幻"));
	}

	@Test
	public void moreVideosFailureToast() {
		// The intent is built while the server is up; only MoreVideosActivity's own requests fail.
		Intent intent = moreIntent();
		server.down = true;
		try {
			MoreVideosActivity more = Robolectric.buildActivity(MoreVideosActivity.class, intent).setup().get();
			waitForToast(more.getString(R.string.time_out));
		} finally {
			server.down = false;
		}
	}

	@Test
	public void moreVideosWithoutDatatypeShowsDataError() {
		// With no datatype extra, the error toast and finish() happen during setup, so no waiting
		// is needed.
		MoreVideosActivity more = Robolectric.buildActivity(MoreVideosActivity.class, new Intent()).setup().get();
		assertEquals(more.getString(R.string.data_error), ShadowToast.getTextOfLatestToast());
		assertTrue(more.isFinishing());
	}

	// ---- §13 TV wall, §14 VIP ----

	private View wall() {
		start();
		// Selecting the wall tab in the bottom bar builds the TV wall grid, which fills in after
		// its reply.
		main.findViewById(R.id.main_tab_wall).performClick();
		View wall = main.findViewById(R.id.tv_wall_grid_view);
		waitText(wall, "古装");
		return wall;
	}

	@Test
	public void j94TvWallTiles() {
		View wall = wall();
		// The wall's first child is the grid, which holds 7 tiles.
		assertEquals(7, ((AdapterView<?>) ((ViewGroup) wall).getChildAt(0)).getCount());
		assertNotNull(byText(wall, "院线新片"));
	}

	@Test
	public void tvWallRefreshFailureToast() {
		View wall = wall();
		server.down = true;
		try {
			// The pull-down refresh fails because the server is down, and a toast reports it.
			pull(wall, true);
			waitForToast("电视墙数据获取失败!");
		} finally {
			server.down = false;
		}
	}

	/** A first-level tile whose channel is a home tab selects it; another opens more videos. */
	@Test
	public void j95TileJumpsToItsTabOrMoreVideos() {
		View wall = wall();
		clickItem(wall, "电视剧");
		// A tile whose channel has a home tab switches the bottom bar back to home and the pager
		// to that tab (position 2).
		assertTrue(((android.widget.RadioButton) main.findViewById(R.id.main_tab_home)).isChecked());
		assertEquals(2, homePager().getCurrentItem());
		// The wall view found earlier is used again, so the wall tab is reselected before the
		// second tap.
		main.findViewById(R.id.main_tab_wall).performClick();
		clickItem(wall, "科幻");
		Intent intent = next();
		assertStarted(intent, MoreVideosActivity.class, "1");
		// 科幻 has no home tab, so its tile opens more videos with its TvWallData, whose
		// second-level id is 13.
		assertEquals("13", ((TvWallData) intent.getParcelableExtra("data")).getSndCateid());
	}

	@Test
	public void j96VipTabsAndPages() {
		// Emptying the VIP category cache makes the tabs come from the server, which the count of
		// 2 at the end confirms.
		AppApplication.getLiteOrm().deleteAll(VIPCategoryBean.class);
		start();
		main.findViewById(R.id.main_tab_vip).performClick();
		ViewPager vip = (ViewPager) main.findViewById(R.id.vip_index_viewpager);
		waitFor(() -> vip.getAdapter() != null);
		assertEquals("会员影院", vip.getAdapter().getPageTitle(0));
		assertEquals("会员剧场", vip.getAdapter().getPageTitle(1));
		// The VIP header hides its search bar.
		assertEquals(View.GONE, ((View) vip.getParent()).findViewById(R.id.c_ll_search).getVisibility());
		View page = pageOf(main, R.id.vip_index_viewpager, 0).getView();
		waitText(page, "院线新片");
		assertEquals(2, AppApplication.getLiteOrm().query(VIPCategoryBean.class).size());
	}
}
