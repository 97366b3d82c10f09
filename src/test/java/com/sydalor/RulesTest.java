/*
 * Pins the rules the app's jobs depend on, each checked directly on the helper that keeps it
 * rather than through a whole screen. The rules covered are request signing, reading replies field
 * by field, flattening chapter trees into rows with ids, routing image loads to disk or network,
 * reading system properties, filtering answer analysis, and mapping update codes to dialogs. Each
 * test builds its own input. Activities are started or built through Robolectric, and waitUntil
 * from the shared base class waits for background work.
 */
package com.sydalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.qiming.categoryId_47.R;
import com.sydalor.activity.AnalysisActivity;
import com.sydalor.activity.FavorityActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import unnamed.ApiResponse;
import unnamed.BaseDiskCache;
import unnamed.ExamUpdateChecker;
import unnamed.ImageLoaderEngine;
import unnamed.JsonParser;
import unnamed.LoadTask;
import unnamed.LoaderConfig;
import unnamed.MarkItem;
import unnamed.Md5Util;
import unnamed.PayloadSigner;
import unnamed.RequestDataBuilder;
import unnamed.ResponseParser;
import unnamed.SubjectInfo;
import unnamed.SubjectParser;
import unnamed.SystemPropertyReader;
import unnamed.VersionInfo;

/** The rules the jobs rest on: signing, reply parsing, tree ids, analysis filters, update codes. */
public class RulesTest extends AppTestBase {

	@Test
	public void theSignCoversExactlyTheDataSent() throws Exception {
		// The params mix a plain value with a list of maps, so the built data must carry the
		// nested answers as a JSON array of objects.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("customerId", "7");
		List<Map<String, String>> answers = new ArrayList<Map<String, String>>();
		Map<String, String> answer = new HashMap<String, String>();
		answer.put("examQuestionId", "3");
		answer.put("customerAnswer", "AB");
		answers.add(answer);
		params.put("answers", answers);

		String data = RequestDataBuilder.build(params).toString();
		JSONObject json = new JSONObject(data);
		assertEquals("7", json.getString("customerId"));
		assertEquals("AB", json.getJSONArray("answers").getJSONObject(0).getString("customerAnswer"));
		// The signed query must equal the MD5 helper applied to the fixed prefix, the word "data"
		// and the exact JSON text built above, under the same key. So the sign covers the data
		// text exactly as built, and any change to params changes it.
		assertEquals(Md5Util.md5("_pkeyAndroid" + "data" + data, "YOUR_SIGN_KEY"), PayloadSigner.buildSignedQuery(params));
	}

	@Test
	public void incompleteRepliesKeepWhatWasReadBeforeTheGap() {
		// A null reply parses to null, not to an empty response.
		assertNull(ResponseParser.parse(null));
		// Fields are read in order c, m, data, and reading stops at the first one missing. Here c
		// is absent, so c stays 0 and m is never read even though it is present.
		ApiResponse noCode = ResponseParser.parse("{\"m\":\"x\",\"data\":[1]}");
		assertEquals(0, noCode.getC());
		assertNull(noCode.getM());
		// Here c is read as 205 but m is missing, so data, though present, stays null.
		ApiResponse noMessage = ResponseParser.parse("{\"c\":205,\"data\":[1]}");
		assertEquals(205, noMessage.getC());
		assertNull(noMessage.getData());
		// An object under data comes back as its JSON text, not as a parsed object.
		ApiResponse whole = ResponseParser.parse("{\"c\":200,\"m\":\"ok\",\"data\":{\"customerId\":\"9\"}}");
		assertEquals("{\"customerId\":\"9\"}", whole.getData());
		assertNull(ResponseParser.parse("{\"c\":200,\"m\":\"ok\",\"data\":null}").getData());

		assertNull(SubjectParser.parse(null));
		String subject = "{\"id\":\"11\",\"subjectName\":\"会计基础\",\"examStartTime\":\"\",\"examEndTime\":\"\","
				+ "\"applyStartTime\":\"\",\"applyEndTime\":\"\"}";
		List<SubjectInfo> subjects = SubjectParser.parse("[" + subject + "]");
		assertEquals(1, subjects.size());
		assertEquals("11", subjects.get(0).getSubjectId());
		// The second subject lacks the time fields, so the whole list parses to null rather than
		// keeping only the first subject.
		assertNull(SubjectParser.parse("[" + subject + ",{\"id\":\"12\",\"subjectName\":\"财经法规\"}]"));
	}

	@Test
	public void markTreesFlattenWithDistinctIds() throws Exception {
		List<MarkItem> marks = JsonParser.fromJson("[{\"chapterId\":\"1\",\"pid\":\"0\",\"chapterName\":\"第一章\",\"size\":\"3\",\"isLeaf\":\"No\","
				+ "\"subExamQuestions\":[{\"chapterId\":\"11\",\"pid\":\"1\",\"chapterName\":\"第一节\",\"size\":\"1\",\"isLeaf\":\"Yes\"},"
				+ "{\"chapterId\":\"12\",\"pid\":\"1\",\"chapterName\":\"第二节\",\"size\":\"2\",\"isLeaf\":\"Yes\"}]},"
				+ "{\"chapterId\":\"2\",\"pid\":\"0\",\"chapterName\":\"第二章\",\"size\":\"1\",\"isLeaf\":\"Yes\"}]",
				new TypeToken<List<MarkItem>>() {
				}.getType());
		List<MarkItem> rows = new ArrayList<MarkItem>();
		// Flattening starts at id 1 under parent 0 and appends one row per node, each parent
		// before its children.
		Robolectric.buildActivity(FavorityActivity.class).get().flattenMarks(rows, 1, 0, marks);
		// In this tree the chapters keep ids 1 and 2 under parent 0. The two sections of chapter 1
		// get 1001 and 1002 with parent 1, so no child id clashes with a chapter id.
		int[][] idsAndPids = {{1, 0}, {1001, 1}, {1002, 1}, {2, 0}};
		assertEquals(idsAndPids.length, rows.size());
		for (int i = 0; i < rows.size(); i++) {
			assertEquals(idsAndPids[i][0], rows.get(i)._id);
			assertEquals(idsAndPids[i][1], rows.get(i)._pId);
		}
	}

	@Test
	public void cachedImagesLoadFromDiskAndOthersFromTheNetwork() throws Exception {
		LoaderConfig config = new LoaderConfig();
		// BaseDiskCache is subclassed inline with no overrides, rooted in a fresh temporary
		// folder.
		config.diskCache = new BaseDiskCache(Files.createTempDirectory("images").toFile()) {
		};
		final List<String> ran = Collections.synchronizedList(new ArrayList<String>());
		// These executors only record which one received which uri, so the test sees how each load
		// was routed without loading anything.
		config.diskExecutor = task -> ran.add("disk " + ((LoadTask) task).getUri());
		config.networkExecutor = task -> ran.add("network " + ((LoadTask) task).getUri());
		config.customDiskExecutor = config.customNetworkExecutor = true;
		// Only the first uri has a file in the disk cache, so only it should go to the disk
		// executor.
		assertTrue(config.diskCache.getFile("http://x/cached.png").createNewFile());
		ImageLoaderEngine engine = new ImageLoaderEngine(config);
		for (final String uri : new String[] {"http://x/cached.png", "http://x/new.png"}) {
			engine.submitLoad(new LoadTask() {
				public String getUri() {
					return uri;
				}

				public void run() {
				}
			});
		}
		waitUntil(() -> ran.size() == 2);
		// The two entries are compared as a set because the test does not fix the order in which
		// the loads are dispatched.
		assertEquals(new HashSet<String>(Arrays.asList("disk http://x/cached.png", "network http://x/new.png")), new HashSet<String>(ran));
	}

	@Test
	public void systemPropertiesAreReadThroughTheHiddenClass() {
		// The reader must return the SDK level the test runs under, not the fallback "none".
		assertEquals("35", SystemPropertyReader.getSystemProperty("ro.build.version.sdk", "none"));
	}

	/**
	 * Three questions: 1 right on 借贷, 2 wrong on 借贷, 3 wrong on 凭证.
	 */
	static final String ANALYSIS = "{\"c\":\"200\",\"m\":\"ok\",\"data\":["
			+ question("1", "Right", "借贷") + "," + question("2", "Error", "借贷") + "," + question("3", "Error", "凭证") + "]}";

	static String question(String id, String result, String knowledge) {
		return "{\"examQuestionId\":\"" + id + "\",\"examQuestionTitle\":\"题" + id + "\",\"examQuestionType\":\"SingleChoice\",\"materialType\":\"\","
				+ "\"answer\":\"A\",\"customerAnswer\":\"B\",\"result\":\"" + result + "\",\"markId\":\"-1\",\"knowledge\":\"" + knowledge + "\","
				+ "\"analysis\":\"解析\",\"vos\":[{\"examQuestionOptionName\":\"A\",\"examQuestionOptionTitle\":\"甲\"}]}";
	}

	/**
	 * Starts the analysis screen with the given filters, passing each extra only when it is not
	 * null, and returns how many pages the pager holds.
	 */
	static int analysisPages(String errorFilter, String knowledgeFilter) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnalysisActivity.class).putExtra("Data", ANALYSIS);
		if (errorFilter != null) {
			intent.putExtra("ErrorFilter", errorFilter);
		}
		if (knowledgeFilter != null) {
			intent.putExtra("KnowledgeFilter", knowledgeFilter);
		}
		AnalysisActivity analysis = start(AnalysisActivity.class, intent);
		return ((ViewPager) analysis.findViewById(R.id.vPager_analysis_content)).getAdapter().getCount();
	}

	@Test
	public void analysisFiltersByErrorOrKnowledgeAndErrorWins() {
		assertEquals(3, analysisPages(null, null));
		// The error filter keeps questions 2 and 3.
		assertEquals(2, analysisPages("Error", null));
		assertEquals(1, analysisPages(null, "凭证"));
		// With both filters set, the result is still 2 rather than 1, so the error filter wins and
		// the knowledge filter is ignored.
		assertEquals(2, analysisPages("Error", "凭证"));
		// A knowledge value that matches nothing leaves no pages.
		assertEquals(0, analysisPages(null, "没有"));
	}

	static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textview_updata_dialog_reminder_content)).getText().toString();
	}

	@Test
	public void updateCodesMapToTheirDialogs() throws Exception {
		// Each digit of 123 becomes one part of the name, giving 1.2.3.
		assertEquals("1.2.3", ExamUpdateChecker.formatVersionName(123));
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ExamUpdateChecker checker = new ExamUpdateChecker(activity, true);
		checker.startUpdate();
		// The checker started with true shows a dialog with an exit button while it checks. The
		// test waits for it before feeding replies.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.button_exit_ok) != null);

		Object[][] codes = {{200, "当前为最新版本！"}, {203, "抱歉，服务器异常！"}, {204, "其他"}, {202, "亲，有重大更改必须更新哟！"}};
		for (Object[] code : codes) {
			// Each code is fed straight to onPostExecute, skipping the network, so the dialog text
			// depends only on c.
			checker.new CheckVersionTask().onPostExecute(JsonParser.fromJson("{\"c\":" + code[0] + ",\"v\":101,\"url\":\"http://www.quizbank.example/x.apk\"}", VersionInfo.class));
			waitUntil(() -> true);
			assertEquals(code[1], dialogText());
		}
		// After code 202 the last dialog is the forced-update one, whose button reads 立即更新.
		assertEquals("立即更新", ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.button_updata_Otherdialog_OK)).getText().toString());

		ExamUpdateChecker quiet = new ExamUpdateChecker(activity, false);
		quiet.startUpdate();
		waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.button_exit_ok) != null);
		Object shown = ShadowDialog.getLatestDialog();
		// The checker made with false shows no dialog for code 200, so the latest dialog is still
		// the one seen before.
		quiet.new CheckVersionTask().onPostExecute(JsonParser.fromJson("{\"c\":200}", VersionInfo.class));
		waitUntil(() -> true);
		assertEquals(shown, ShadowDialog.getLatestDialog());
	}
}
