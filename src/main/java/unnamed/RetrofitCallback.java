package unnamed;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * A Retrofit callback: a successful answer with a body goes to onSuccess, anything else to
 * ErrorHandler; onFinish runs after either.
 */
public abstract class RetrofitCallback<T> implements Callback<T> {

    public final Context context;

    public RetrofitCallback(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(Call<T> call, Response<T> response);

    public void onFinish() {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A 2xx answer with no body, such as a 204, is reported as an error with its status code.
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(call, response);
        } else {
            ErrorHandler.handle(context, new HttpException(response));
        }
        // Runs on both paths, after onSuccess or after the error toast.
        onFinish();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        ErrorHandler.handle(context, t);
        onFinish();
    }
}
