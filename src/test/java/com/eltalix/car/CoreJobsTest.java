/*
 * Robolectric tests of the app's core storage and answer handling: the Room compare list, search
 * history, the stored signed-in user, and how observers turn server answers into data or error
 * text. AppRule starts the replacement server and signs out before each test, and setUp then drops
 * the cached CURRENT_USER. Dao work runs inside Wait.offMain, and repository callbacks are awaited
 * with Wait.until. The answer helpers build a body and hand it straight to an observer's onNext,
 * with no network involved.
 */
package com.eltalix.car;

import com.eltalix.car.bean.CarModelBean;
import com.eltalix.car.bean.LoginResultBean;
import com.eltalix.car.db.AppDatabase;
import com.eltalix.car.db.dao.CompareCarDao;
import com.eltalix.car.db.entity.CompareCarEntity;
import com.eltalix.car.db.entity.SearchHistoryEntity;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.helper.UserHelper;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.repository.SearchHistoryRepository;
import com.eltalix.car.ui.AppRule;
import com.eltalix.car.ui.Wait;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenlaza.hylibrary.retrofit.GsonHttpResult;
import com.zenlaza.hylibrary.retrofit.HttpResult;
import com.zenlaza.hylibrary.retrofit.MyGsonHttpObserver;
import com.zenlaza.hylibrary.retrofit.MyHttpObserver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The jobs of the app's core: compare list in Room, search history, signed-in user, server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {
    /**
     * JUnit runs the rule's before ahead of setUp, so the signed-out state is stored before
     * CURRENT_USER is cleared.
     */
    @Rule
    public final AppRule rule = new AppRule();

    private MyApplication app;

    @Before
    public void setUp() {
        app = MyApplication.getInstance();
        // CURRENT_USER is static, so without this a user cached by one test would carry into the
        // next one in the same process.
        CurrentUserRepository.CURRENT_USER = null;
    }

    /**
     * Only the ids matter, and the names derive from them, e.g. car("3", "20") has the series name
     * "series 20".
     */
    private static CompareCarEntity car(String modelId, String seriesId) {
        CarModelBean model = new CarModelBean();
        model.setModelId(modelId);
        model.setSeriesId(seriesId);
        model.setModelName("model " + modelId);
        return CompareCarEntity.newInstance(model, "series " + seriesId);
    }

    private static List<String> modelIds(List<CompareCarEntity> cars) {
        List<String> ids = new ArrayList<>();
        for (CompareCarEntity car : cars) {
            ids.add(car.getModelId());
        }
        // Sorting makes the assertions independent of the row order the dao returns.
        Collections.sort(ids);
        return ids;
    }

    @Test
    public void compareCarList_addReadDeleteClear() throws Exception {
        final CompareCarDao dao = AppDatabase.getInstance().compareCarDao();
        // Room by default refuses queries on the main thread, so the dao calls go inside the block
        // passed to Wait.offMain.
        Wait.offMain(() -> {
            dao.clear();
            // Four rows in with three distinct model ids, so getAll gives [1, 2, 3].
            dao.insert(car("1", "10"), car("2", "10"), car("3", "20"), car("1", "10")); // the same model is kept once
            assertEquals("[1, 2, 3]", modelIds(dao.getAll()).toString());
            // Looks up by series id: "20" matches only car 3.
            assertEquals("series 20", dao.getCompareCarEntityByIds(new String[]{"20"}).get(0).getSeriesName());
            // A freshly built entity with the same ids removes the stored row, so deletion does
            // not depend on object identity.
            dao.delete(car("2", "10"));
            assertEquals("[1, 3]", modelIds(dao.getAll()).toString());
            dao.clear();
            assertEquals(0, dao.getCount());
            return null;
        });
    }

    private static List<String> history() throws Exception {
        // The callback may run on another thread. The AtomicReference carries the list across, and
        // null means it has not arrived yet.
        final AtomicReference<List<SearchHistoryEntity>> result = new AtomicReference<>();
        SearchHistoryRepository.getHistory(result::set);
        Wait.until(() -> result.get() != null);
        List<String> keys = new ArrayList<>();
        for (SearchHistoryEntity entity : result.get()) {
            keys.add(entity.getSearchKey());
        }
        return keys;
    }

    @Test
    public void searchHistory_addListClear() throws Exception {
        SearchHistoryRepository.clearHistory();
        SearchHistoryRepository.addKey("suv");
        SearchHistoryRepository.addKey("sedan");
        // The repeated "suv" must not add a second entry: three adds give two keys.
        SearchHistoryRepository.addKey("suv");
        List<String> keys = history();
        assertEquals(2, keys.size());
        // Only membership is checked, not order.
        assertTrue(keys.contains("suv") && keys.contains("sedan"));
        SearchHistoryRepository.clearHistory();
        assertTrue(history().isEmpty());
    }

    private void signIn(String userId) {
        LoginResultBean user = new LoginResultBean();
        user.setUserId(userId);
        CurrentUserRepository.saveUserBean(app, user);
        // Only the id is set, as the login screen stores it before fetching details.
        CurrentUserRepository.CURRENT_USER = null; // read back from storage, as after a restart
    }

    /** Signed in as a user the server doesn't hold (its data lacks him): the call is answered 1005 and he is logged out. */
    @Test
    public void signedInUser_storedReadBackLoggedOutOnInvalidSession() throws Exception {
        // AppRule signed out before the test, so no user is stored yet.
        assertFalse(UserHelper.isLogin(app));
        signIn("99");
        assertTrue(UserHelper.isLogin(app));
        assertEquals("99", CurrentUserRepository.getCurrentUserId(app));

        Probe probe = new Probe();
        // Subscribed on io with answers on the main looper, as the screens do. The app's own
        // handling of this answer is what signs the user out.
        MyRetrofit.getWebApi().getUserInfo("getUserInfo", "99").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(probe);
        Wait.until(() -> !UserHelper.isLogin(app));
        // Clearing the cache again makes the next checks read what storage holds now.
        CurrentUserRepository.CURRENT_USER = null;
        assertFalse(UserHelper.isLogin(app));
        assertNull(CurrentUserRepository.getCurrentUserId(app));
        // The logout answer does not reach onError, so no error text is recorded.
        assertNull(probe.error);
    }

    /**
     * Records whichever callback runs: the user id from a success, or the error text.
     */
    private static class Probe extends MyGsonHttpObserver<GsonHttpResult<LoginResultBean>> {
        String userId;
        String error;

        @Override
        protected void onSuccess(GsonHttpResult<LoginResultBean> result) {
            userId = result.getData().getUserId();
        }

        @Override
        protected void onError(String msg) {
            error = msg;
        }
    }

    /** The answer is parsed as Retrofit's GsonConverterFactory does, then handed to the observer. */
    private static Probe answer(int status, String message, String data) {
        // The body has the given status and message, and the data is raw JSON, so "null" gives a
        // null data field.
        String json = "{\"status\":" + status + ",\"message\":\"" + message + "\",\"time\":1700000000,\"data\":" + data + "}";
        Probe probe = new Probe();
        // The fields are read as soon as answer returns, so the observer has to call back within
        // onNext.
        probe.onNext(new Gson().<GsonHttpResult<LoginResultBean>>fromJson(json,
                new TypeToken<GsonHttpResult<LoginResultBean>>() {}.getType()));
        return probe;
    }

    @Test
    public void serverAnswer_dataAndErrorMessage() {
        // Status 200 with data goes to onSuccess, and UserId 7 comes back as "7".
        assertEquals("7", answer(200, "ok", "{\"UserId\":\"7\"}").userId);

        // Status 500 goes to onError with the server's message, and onSuccess never runs.
        Probe failed = answer(500, "验证码错误", "null");
        assertEquals("验证码错误", failed.error);
        assertNull(failed.userId);

        assertEquals("验证码错误", plainError("{\"status\":500,\"message\":\"验证码错误\",\"time\":1700000000}"));
        // A body that is not JSON gives the observer's own fixed text instead of a server message.
        assertEquals("数据处理失败", plainError("<html>"));
    }

    /** The message the plain (JSON body) observer gives for this answer's body. */
    private static String plainError(String body) {
        // The one-element array lets the anonymous observer hand its message back out.
        final String[] error = new String[1];
        new MyHttpObserver() {
            @Override
            protected void onSuccess(HttpResult result) {
            }

            @Override
            protected void onError(String msg) {
                error[0] = msg;
            }
        }.onNext(ResponseBody.create(MediaType.parse("application/json"), body));
        return error[0];
    }
}
