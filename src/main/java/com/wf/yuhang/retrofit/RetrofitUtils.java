/*
 * Lazily builds one shared ApiService on top of the OkHttp client from OkHttpUtils. Its calls
 * return RxJava 2 Observables, and Gson maps their JSON bodies to the bean classes.
 */
package com.wf.yuhang.retrofit;

import com.wf.yuhang.utils.OkHttpUtils;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtils {

    /**
     * Marked volatile so that a thread skipping the lock in double-checked locking still sees a
     * fully built instance.
     */
    private static volatile ApiService mApiService;
    //创建单例
    public static ApiService getApiServiceImpl(){
        if (mApiService == null) {
            synchronized(RetrofitUtils.class) {
                // The second check stops two threads that both saw null from each building a
                // service.
                if (mApiService == null) {
                    mApiService = new RetrofitUtils().createApiService();
                }
            }
        }
        return mApiService;
    }

    private ApiService createApiService(){
        Retrofit retrofit = initRetrofit(OkHttpUtils.getInstance().getmOkHttpClient());
        return retrofit.create(ApiService.class);
    }

    private Retrofit initRetrofit(OkHttpClient client){
        return new Retrofit.Builder()
                .client(client)
                .baseUrl("http://www.journal-api.example/SKY/")
                //增加返回值为Observable<T>的支持
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                //增加返回值为Gson的支持(以实体类返回)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
