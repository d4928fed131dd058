package unnamed;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.DELETE;

@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {
    final Map<String, Object> answers = new HashMap<>();
    final List<String> calls = new ArrayList<>();
    /**
     * Answers by method name from the map, null when none is set, and records the call order.
     */
    final ApiController controller = (ApiController) Proxy.newProxyInstance(ApiController.class.getClassLoader(),
            new Class<?>[]{ApiController.class}, (proxy, method, args) -> {
                calls.add(method.getName());
                return answers.get(method.getName());
            });
    /**
     * A named single thread, so the test can tell where results are observed.
     */
    final ExecutorService observer = Executors.newSingleThreadExecutor(r -> new Thread(r, "observer"));
    final Repository repository = new Repository(controller, true, () -> Schedulers.from(observer));

    interface Deleter {
        @DELETE("objects/1")
        Call<ApiResponse> delete();
    }

    @After
    public void stop() {
        // shutdownNow keeps the executor thread from outliving the test.
        observer.shutdownNow();
    }

    static HttpException httpError(String body) {
        // A 400 response whose JSON body holds the server's message.
        return new HttpException(Response.error(400, ResponseBody.create(MediaType.get("application/json"), body)));
    }

    @Test
    public void saveAsyncSubscribesOnIoAndObservesOnConfiguredScheduler() {
        String[] threads = new String[2];
        answers.put("saveAsync", Observable.fromCallable(() -> {
            threads[0] = Thread.currentThread().getName();
            return new ApiResponse();
        }));
        repository.saveAsync(new ApiObject()).doOnNext(r -> threads[1] = Thread.currentThread().getName()).blockingFirst();
        // RxJava's io scheduler names its threads RxCachedThreadScheduler-N, so this proves
        // subscribeOn(io).
        assertTrue(threads[0], threads[0].startsWith("RxCachedThreadScheduler"));
        assertEquals("observer", threads[1]);
    }

    @Test
    public void saveAsyncPassesErrorsUnchanged() {
        HttpException error = httpError("{\"message\":\"x\"}");
        answers.put("saveAsync", Observable.error(error));
        // awaitDone is needed because results arrive on the observer thread.
        repository.saveAsync(new ApiObject()).test().awaitDone(5, TimeUnit.SECONDS).assertError(error);
    }

    @Test
    public void loginErrorsAreConverted() {
        answers.put("loginByUsername", Observable.error(httpError("{\"message\":\"密码错误\"}")));
        TestObserver<ApiResult> test = repository.loginByUsername("u", "p").test().awaitDone(5, TimeUnit.SECONDS);
        // The body's "message" becomes the exception message, with the HttpException kept as the
        // cause.
        test.assertError(CauseRuntimeException.class);
        assertEquals("密码错误", test.errors().get(0).getMessage());
        assertTrue(test.errors().get(0).getCause() instanceof HttpException);
    }

    @Test
    public void queryPicksVariantByIncludeAndConvertsToClassName() {
        AVObject raw = new AVObject("Raw");
        raw.put("sessionToken", "t");
        answers.put("queryObject", Observable.just(raw));
        answers.put("queryObjectWithInclude", Observable.just(raw));

        // An empty include picks queryObject; "_User" turns the result into an AVUser that keeps
        // its fields.
        AVObject user = repository.queryByClassName("_User", "id1", "").blockingFirst();
        assertTrue(user instanceof AVUser);
        assertEquals("t", ((AVUser) user).getSessionToken());
        // A non-empty include picks queryObjectWithInclude; the class name comes from the
        // argument, not from "Raw".
        AVObject post = repository.queryByClassName("Post", "id1", "author").blockingFirst();
        assertEquals("Post", post.className);
        assertEquals("t", post.get("sessionToken"));
        assertEquals(List.of("queryObject", "queryObjectWithInclude"), calls);
    }

    @Test
    public void queryGivesNullWhenControllerDoes() {
        // No answer is registered, so the controller returns null and the repository passes null
        // back, not an Observable.
        assertNull(repository.queryByClassName("Post", "id1", null));
    }

    @Test
    public void fetchAsConvertsToClass() {
        answers.put("fetchAs", Observable.just(new AVObject("_User")));
        AVUser user = repository.fetchAs(AVUser.class, "id1", null, null, false, null).blockingFirst();
        assertEquals("_User", user.className);
    }

    @Test(expected = IOException.class)
    public void deleteSyncSurfacesIOException() throws IOException {
        // A real call to port 1 on the loopback address, which should refuse the connection; the
        // IOException must come out of deleteSync.
        answers.put("deleteObject", new Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(Deleter.class).delete());
        repository.deleteSync(new ApiObject());
    }
}
