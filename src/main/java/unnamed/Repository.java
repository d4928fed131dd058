/*
 * Wraps ApiController calls in RxJava Observables with a common threading setup and, for most
 * calls, error conversion. Each method takes the controller's Observable and passes it through
 * applySchedulers or applySchedulersAndRecover. Object lookups and saves then map every emitted
 * AVObject to the requested class or class name through ObjectConverter. A null Observable from
 * the controller is returned as null rather than wrapped.
 */
package unnamed;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class Repository {
    public static Logger LOGGER = ClassRegistry.getLogger(Repository.class);
    public ApiController controller = null;
    public boolean subscribeOnIo = false;
    public PathProvider.ThreadConfig observeOnMain = null;
    /**
     * Set only through setCurrentUser and started at null by the constructor; getCurrentUser
     * returns this field, not AVUser's cached user.
     */
    public AVUser currentUser;

    public Repository(final ApiController controller, final boolean subscribeOnIo, final PathProvider.ThreadConfig observeOnMain) {
        // Runs the shared Bootstrap setup before any controller call can go through this instance.
        Bootstrap.ensureInitialized();
        this.currentUser = null;
        this.controller = controller;
        this.subscribeOnIo = subscribeOnIo;
        this.observeOnMain = observeOnMain;
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    public void setCurrentUser(AVUser currentUser) {
        this.currentUser = currentUser;
    }

    public void deleteSync(ApiObject object) throws IOException {
        // Calls execute on the caller's thread, so the scheduler settings do not apply and the
        // call may throw IOException.
        controller.deleteObject(object).execute();
    }

    public Observable<ApiResponse> saveAsync(ApiObject object) {
        // Uses applySchedulers, so errors reach subscribers without passing through
        // ErrorConverter.
        return applySchedulers(controller.saveAsync(object));
    }

    /**
     * 返回本地保存的当前登录用户
     */
    public AVUser getCurrentUser() {
        return currentUser;
    }

    /**
     * A null input gives a null result. subscribeOn is applied only when subscribeOnIo is set, and
     * observeOn (on observeOnMain's scheduler, as in applySchedulersAndRecover) only when
     * observeOnMain is non-null. Errors are passed through unchanged.
     */
    public final Observable applySchedulers(Observable observable) {
        if (observable == null) {
            return null;
        }
        if (subscribeOnIo) {
            observable = observable.subscribeOn(Schedulers.io());
        }
        if (observeOnMain != null) {
            observable = observable.observeOn(observeOnMain.getScheduler());
        }
        return observable;
    }

    /**
     * Applies the same scheduling as applySchedulers, then replaces any error with
     * ErrorConverter.convert's result; the handler sits after observeOn, so it runs on
     * observeOnMain's scheduler when one is set.
     */
    public final Observable applySchedulersAndRecover(Observable observable) {
        if (observable == null) {
            return null;
        }
        if (subscribeOnIo) {
            observable = observable.subscribeOn(Schedulers.io());
        }
        if (observeOnMain != null) {
            observable = observable.observeOn(observeOnMain.getScheduler());
        }
        return observable.onErrorResumeNext(new Function<Throwable, ObservableSource>() {
            @Override
            public ObservableSource apply(Throwable throwable) throws Exception {
                return Observable.error(ErrorConverter.convert(throwable));
            }
        });
    }

    /**
     * 通过用户名和密码登录
     */
    public Observable<ApiResult> loginByUsername(final String username, final String password) {
        // The login result is passed on as is; currentUser is not changed here.
        return applySchedulersAndRecover(controller.loginByUsername(username, password));
    }

    public Observable<? extends AVObject> queryByClassName(final String className, final String objectId, final String include) {
        Observable observable;
        // An empty or null include selects the plain query; otherwise the include string goes to
        // queryObjectWithInclude.
        if (StringUtils.isEmpty(include)) {
            observable = applySchedulersAndRecover(controller.queryObject(className, objectId));
        } else {
            observable = applySchedulersAndRecover(controller.queryObjectWithInclude(className, objectId, include));
        }
        // The mapping sits after observeOn, so conversion also runs on the observing scheduler
        // when one is set.
        return observable == null ? null : observable.map(new Function<AVObject, AVObject>() {
            @Override
            public AVObject apply(AVObject obj) throws Exception {
                return ObjectConverter.toClassName(obj, className);
            }
        });
    }

    public Observable<ApiObject> saveObject(final ApiObject object) {
        return applySchedulersAndRecover(controller.saveObject(object));
    }

    public Observable<? extends AVObject> saveObjectAs(final String className, final ApiObject object, final boolean returnObject, final ApiObject fetchWhenSave) {
        Observable observable = applySchedulersAndRecover(controller.saveObjectAs(className, object, returnObject, fetchWhenSave));
        return observable == null ? null : observable.map(new Function<AVObject, AVObject>() {
            @Override
            public AVObject apply(AVObject obj) {
                LOGGER.debug(obj.toString());
                return ObjectConverter.toClassName(obj, className);
            }
        });
    }

    public Observable<? extends AVObject> saveObjectWithName(final String className, final String objectId, final ApiObject object, final boolean fetchWhenSave, final ApiObject query) {
        Observable observable = applySchedulersAndRecover(controller.saveObjectWithName(className, objectId, object, fetchWhenSave, query));
        return observable == null ? null : observable.map(new Function<AVObject, AVObject>() {
            @Override
            public AVObject apply(AVObject obj) {
                LOGGER.debug("saveObject finished. intermediaObj=" + obj
                        .toString() + ", convert to " + className);
                return ObjectConverter.toClassName(obj, className);
            }
        });
    }

    public <E extends AVObject> Observable<E> fetchAs(final Class<E> clazz, final String objectId, final String include, final ApiObject query, final boolean fetchWhenSave, final ApiObject object) {
        Observable observable;
        // Follows the same include rule as queryByClassName; clazz is not sent to the controller
        // and is used only when mapping each result.
        if (StringUtils.isEmpty(include)) {
            observable = applySchedulersAndRecover(controller.fetchAs(objectId, query, fetchWhenSave, object));
        } else {
            observable = applySchedulersAndRecover(controller.fetchAsWithInclude(objectId, include, query, fetchWhenSave, object));
        }
        return observable == null ? null : observable.map(new Function<AVObject, E>() {
            @Override
            public E apply(AVObject obj) throws Exception {
                return ObjectConverter.toClass(obj, clazz);
            }
        });
    }

    public Observable<CreateResponse> createObject(final ApiObject object) {
        // Emits the controller's CreateResponse as is, with no class conversion.
        return applySchedulersAndRecover(controller.createObject(object));
    }

    /**
     * 通过手机号码登录
     */
    public Observable<ApiResult> loginByMobile(String mobile, String authCode) {
        return applySchedulersAndRecover(controller.loginByMobile(mobile, authCode));
    }

    public Observable<ApiResult> logInWithToken(final String token) {
        return applySchedulersAndRecover(controller.logInWithToken(token));
    }
}
