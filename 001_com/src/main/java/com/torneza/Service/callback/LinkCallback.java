package com.torneza.Service.callback;

import com.torneza.Service.adapter.LinkCall;
import com.cydetec.nuwa.Hack;

import java.io.IOException;

import retrofit2.Response;

/**
 * 封装并将RetrofitCallback加强
 * 在网络请求回调时,针对不同的错误处理方式进行整理和分类
 *
 * @param <T> Successful response body type.
 */
public interface LinkCallback<T> {

    /**
     * This is an implicit static final constant, set once at interface initialization and
     * inherited by every implementer.
     */
    boolean begin$ = begin$();

    static boolean begin$() {
        // Boolean.FALSE unboxes to false, so this is dead at runtime and only keeps a reference to
        // Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        // The result is always true.
        return true;
    }

    /**
     * [成功/NoContent/其他错误] 直接跳到其他处理代码块,可以统一在这里进行异常处理(上报)
     */
    void onResponse(T entity, Response<?> response, Throwable t);

    /**
     * 成功响应,及狠常用的200
     *
     * @param entity 返回的合适实体
     */
    void success(T entity, LinkCall<?> call);

    /**
     * 无内容,这里实际也算正常响应,不过存在没有返回解析实体的情况--204
     */
    void noContent(Response<?> response, LinkCall<?> link);

    /**
     * 未登录和无权限访问
     */
    void unauthenticated(Response<?> response, LinkCall<?> link);

    /**
     * 4xx错误
     */
    void clientError(Response<?> response, LinkCall<?> linkCall);

    /**
     * 网络请求的5xx错误
     */
    void serverError(Response<?> response, LinkCall<?> linkCall);

    /**
     * 遇到网络异常是所做的处理
     */
    void networkError(IOException t, LinkCall<?> linkCall);

    /**
     * Came across unresolved and unexpected exceptions in processing data fetched
     */
    void unexpectedError(Throwable t, LinkCall<?> linkCall);
}
