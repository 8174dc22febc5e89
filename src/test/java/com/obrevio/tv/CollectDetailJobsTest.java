/*
 * Drives CollectProgramDetailActivity through Robolectric, cross-checking what it shows against
 * the test server reached by post(). Each test builds the screen with open(), which blocks until
 * the comment section is visible. It then acts through the small helpers that tap rows, open
 * popups or read the next started Intent. Log-in state comes from logIn() and AppApplication, and
 * several tests clear it first because it carries over into each later step. Comment, like, reply
 * and favourite results are read back from the server, so the screen's local state is not the only
 * evidence.
 */
package com.obrevio.tv;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obrevio.tv.app.AppApplication;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J59–J65: the aggregated detail, started with the extras the search result builds (Sourcetypes "2"). */
public class CollectDetailJobsTest extends StandInTestBase {

	/** Opens the detail of a content as programme type 11 (movie), 12 (series) or 14 (variety) and waits for its comments. */
	private static CollectProgramDetailActivity open(String type, String contentid) {
		// ProgramType picks which layout the screen shows (11, 12 or 14 here), and Contentid is
		// the id the server is asked for.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectProgramDetailActivity.class)
				.putExtra("ProgramType", type).putExtra("Contentid", contentid).putExtra("Sourcetypes", "2");
		CollectProgramDetailActivity a = Robolectric.buildActivity(CollectProgramDetailActivity.class, intent).setup().get();
		// Waiting until the comment area is visible means the detail request has finished before
		// any test reads names, lists or buttons.
		waitFor(() -> a.findViewById(R.id.collect_tucao_layout).getVisibility() == View.VISIBLE);
		return a;
	}

	/** The content's aggregated comments (From 2), newest first. */
	private static List<JSONObject> comments(String contentid) {
		// Limit=100 fetches every comment in one page, so the tests can index into the list
		// without paging.
		JSONObject data = JSON.parseObject(post("comment", "Contentid=" + contentid + "&From=2&Limit=100")).getJSONObject("data");
		return data.getJSONArray("list").toJavaList(JSONObject.class);
	}

	/** Taps comment row i: the like/reply popup opens. */
	private static View tapComment(CollectProgramDetailActivity a, int i) {
		ListView list = a.findViewById(R.id.collect_tucao_listview);
		// Rows exist only after the adapter has laid them out, so the wait keeps getChildAt(i)
		// from returning null.
		waitFor(() -> list.getChildCount() > i);
		// The position and the id are both passed as i, so the handler gets the row index either
		// way.
		list.performItemClick(list.getChildAt(i), i, i);
		return popup();
	}

	/**
	 * The click is sent to the icon's parent view because that is where the test expects the
	 * favourite handler to sit.
	 */
	private static void tapCollect(CollectProgramDetailActivity a) {
		((View) a.findViewById(R.id.collect_collect_icon).getParent()).performClick();
	}

	private static String played(CollectProgramDetailActivity a) {
		// getNextStartedActivity removes the Intent it returns, so each call in a test reads the
		// next play request in order.
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		return view.getDataString();
	}

	@Test
	public void j59_viewDetail() {
		CollectProgramDetailActivity a = open("11", "1001");
		assertEquals("疾风追击", ((TextView) a.findViewById(R.id.collect_movie_name)).getText().toString());
		assertEquals("一名退役特警卷入跨国走私案，孤身追查真相。",
				((TextView) a.findViewById(R.id.collect_movie_brief_introduction_content)).getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.collect_movie_detail_layout).getVisibility());
		// The most recent dialog the screen showed must have closed once the detail has loaded.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void j60_chooseSourceAndPlay() {
		CollectProgramDetailActivity a = open("11", "1002");
		Spinner sources = a.findViewById(R.id.collect_player_controlbar_video_source);
		// Two sources are offered, and position 1 is the download site; position 0 is the default
		// selection.
		assertEquals(2, sources.getCount());
		assertEquals("下载站", sources.getItemAtPosition(1));
		byText(a.getWindow().getDecorView(), "播放").performClick();
		// With the default source, play starts a VIEW Intent for the m3u8 stream.
		assertTrue(played(a).endsWith("/vod/1002.m3u8"));
		sources.setSelection(1);
		byText(a.getWindow().getDecorView(), "播放").performClick();
		// After switching to source 1, the same button plays the mp4 file, so the played URL
		// follows the spinner's selection.
		assertTrue(played(a).endsWith("/upload_data/video/1002.mp4"));
	}

	@Test
	public void j61_readAndLoadMoreComments() {
		// Twenty-one comments are one more than the first page of 20, so only pulling the scroll
		// view can bring in the last one.
		for (int i = 0; i < 21; i++) post("sendcomment", "Contentid=1003&From=2&comment=c" + i);
		CollectProgramDetailActivity a = open("11", "1003");
		ListView list = a.findViewById(R.id.collect_tucao_listview);
		assertEquals(20, list.getAdapter().getCount());
		((PullToRefreshBase<?>) a.findViewById(R.id.collect_pull_refresh_scrollview_movie)).setRefreshing();
		// The pull starts a second page load, and the list grows from 20 to 21.
		waitFor(() -> list.getAdapter().getCount() == 21);
		assertTrue(((TextView) a.findViewById(R.id.collect_tucao_title_nums)).getText().toString().contains("21"));
	}

	@Test
	public void j62_postComment() {
		CollectProgramDetailActivity a = open("11", "1004");
		a.findViewById(R.id.comment_edittext).performClick();
		((TextView) popup().findViewById(R.id.popupwindow_comment_edittext)).setText("聚合好片");
		popup().findViewById(R.id.popupwindow_comment_send_message).performClick();
		waitForToast("评论成功，请等待审核。");
		// The server lists newest first, so the just-sent comment is index 0 even with older
		// comments on the content.
		assertEquals("聚合好片", comments("1004").get(0).getString("comment"));
	}

	@Test
	public void j63_likeComment() {
		logIn();
		// userForm() attaches the logged-in user, so the comment has a known author that can be
		// liked and replied to.
		post("sendcomment", "Contentid=1005&From=2&comment=like me&" + userForm());
		CollectProgramDetailActivity a = open("11", "1005");
		tapComment(a, 0).findViewById(R.id.tucao_popupwindow_zan).performClick();
		waitForToast("已点赞");
		// The fresh comment starts with no likes, so one like makes the server's zan "1".
		assertEquals("1", comments("1005").get(0).getString("zan"));
	}

	@Test
	public void j64_replyToComment() {
		logIn();
		post("sendcomment", "Contentid=1006&From=2&comment=reply me&" + userForm());
		CollectProgramDetailActivity a = open("11", "1006");
		tapComment(a, 0).findViewById(R.id.tucao_popupwindow_reply).performClick();
		((TextView) popup().findViewById(R.id.comment_reply_edittext)).setText("同意");
		popup().findViewById(R.id.comment_reply_send).performClick();
		waitForToast("已回复");
		// The reply becomes the newest comment, and its recomment object holds the comment it
		// answers.
		assertEquals("reply me", comments("1006").get(0).getJSONObject("recomment").getString("comment"));
	}

	/** J65 and the log-in rule: without log-in nothing is kept; logged in, the server keeps it until removed. */
	@Test
	public void j65_favouriteNeedsLogInAndIsKeptOnServer() {
		// Clearing the log-in first makes the test independent of any user left by an earlier
		// step.
		AppApplication.getApp().setLoginInfo(null);
		CollectProgramDetailActivity a = open("12", "2001");
		tapCollect(a);
		assertEquals("请您先登录!", ShadowToast.getTextOfLatestToast());
		// With no user, the tap shows only the toast and leaves the icon unselected.
		assertFalse(a.findViewById(R.id.collect_collect_icon).isSelected());
		logIn();
		tapCollect(a);
		// The icon turns selected only after the server call returns, so the test waits rather
		// than asserting at once.
		waitFor(() -> a.findViewById(R.id.collect_collect_icon).isSelected());
		assertTrue(post("mycollect", userForm()).contains("\"source_id\":\"2001\""));
		// A second tap on a selected icon removes the favourite, and the server list no longer
		// holds source 2001.
		tapCollect(a);
		waitFor(() -> !a.findViewById(R.id.collect_collect_icon).isSelected());
		assertFalse(post("mycollect", userForm()).contains("\"source_id\":\"2001\""));
	}

	/** Comments: an empty one is refused; liking and replying need a log-in and a known author. */
	@Test
	public void commentChecks() {
		AppApplication.getApp().setLoginInfo(null);
		// The comment is sent without userForm(), so it has no author, which is what makes the
		// like and reply refusals below happen.
		post("sendcomment", "Contentid=1007&From=2&comment=anonymous");
		CollectProgramDetailActivity a = open("11", "1007");
		a.findViewById(R.id.comment_edittext).performClick();
		// Sending with the box still empty is refused before any request is made.
		popup().findViewById(R.id.popupwindow_comment_send_message).performClick();
		assertEquals("请您输入评论内容!", ShadowToast.getTextOfLatestToast());
		tapComment(a, 0).findViewById(R.id.tucao_popupwindow_zan).performClick();
		assertEquals("请您先登录！", ShadowToast.getTextOfLatestToast());
		logIn();
		// Once logged in, the refusal changes from needing a log-in to the author being anonymous.
		tapComment(a, 0).findViewById(R.id.tucao_popupwindow_zan).performClick();
		assertEquals("匿名用户不能点赞!", ShadowToast.getTextOfLatestToast());
		tapComment(a, 0).findViewById(R.id.tucao_popupwindow_reply).performClick();
		assertEquals("匿名用户不能回复!", ShadowToast.getTextOfLatestToast());
		// Only the comment posted at the start exists, so none of the refused actions reached the
		// server.
		assertEquals(1, comments("1007").size());
	}

	/** Programme types: a series lists its episodes per source, a variety its past programmes; an unknown type closes. */
	@Test
	public void programTypeRouting() {
		CollectProgramDetailActivity series = open("12", "2002");
		assertEquals("长安少年行", ((TextView) series.findViewById(R.id.collect_tvshows_name)).getText().toString());
		AdapterView<?> episodes = series.findViewById(R.id.drama_series_listView);
		// Type 12 fills the episode strip asynchronously, with 8 episodes for this series.
		waitFor(() -> episodes.getAdapter() != null && episodes.getAdapter().getCount() == 8);
		// Position 2 is the third episode, so the played URL ends in _3.
		episodes.performItemClick(null, 2, 2);
		assertTrue(played(series).endsWith("/vod/2002_3.m3u8"));

		CollectProgramDetailActivity variety = open("14", "3001");
		ListView past = variety.findViewById(R.id.collect_recommend_listview);
		waitFor(() -> past.getAdapter() != null && past.getAdapter().getCount() == 3);
		// Position 1 in the past-programme list plays the second programme, _2.
		past.performItemClick(null, 1, 1);
		assertTrue(played(variety).endsWith("/vod/3001_2.m3u8"));

		Intent newsIntent = new Intent(RuntimeEnvironment.getApplication(), CollectProgramDetailActivity.class)
				.putExtra("ProgramType", "16").putExtra("Contentid", "1001").putExtra("Sourcetypes", "2");
		CollectProgramDetailActivity news = Robolectric.buildActivity(CollectProgramDetailActivity.class, newsIntent).setup().get();
		TextView newsName = news.findViewById(R.id.collect_player_controlbar_program_name);
		// Type 16 has no helper of its own, so the test waits for the player bar to show the
		// content's name.
		waitFor(() -> "疾风追击".equals(newsName.getText().toString()));

		Intent unknown = new Intent(RuntimeEnvironment.getApplication(), CollectProgramDetailActivity.class)
				.putExtra("ProgramType", "99").putExtra("Contentid", "1001").putExtra("Sourcetypes", "2");
		// A programme type the screen does not handle makes it finish during set-up.
		assertTrue(Robolectric.buildActivity(CollectProgramDetailActivity.class, unknown).setup().get().isFinishing());
	}
}
