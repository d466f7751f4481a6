/*
 * Sends HTTP requests built from a RestRequestBuilder's url and params through OkHttp and reports
 * each result to a RestCallback on the thread of a shared Handler. request and cacheRequest both
 * go through req, which sends a form POST when builder.method is 2 and a GET otherwise, and hands
 * the request to HttpProvider.enqueue. uploadFile instead builds a multipart form and enqueues it
 * on a cloned client. Each path stores the callback in the shared field and calls onStart, and
 * each response handler copies that callback, posts the success or failure outcome, then posts
 * onFinish with builder.tags. Calls are tagged with builder.requestFlag so cancelRequest can stop
 * them.
 */
package net.velrotia.http;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.velrotia.http.logger.Logger;
import net.velrotia.http.vo.BaseVO;

public class RestRequestUploadImpl implements RestRequestUpload {

	/**
	 * Every file part that uploadFile sends gets this content type, whatever the file holds.
	 */
	private static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");
	/**
	 * Built when the class is initialized, so it is bound to the Looper of that thread; all
	 * callback methods posted through it run there rather than on OkHttp's worker thread.
	 */
	private static final Handler HANDLER = new Handler();
	private RestRequestBuilder builder;
	/**
	 * This field is shared by every call on this instance. Each request's response handler keeps
	 * the callback that was set when that request started, so overlapping requests report to their
	 * own callbacks.
	 */
	private RestCallback callback;
	/**
	 * Used only to read the error body of 400 and 500 upload responses into a BaseVO.
	 */
	private static final Gson GSON = new Gson();

	RestRequestUploadImpl(RestRequestBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void request(RestCallback callback) {
		req(callback, new Request.Builder(), builder.context);
	}

	@Override
	public void cacheRequest(RestCallback callback, String CacheControl) {
		if (CacheControl == null) {
			throw new IllegalArgumentException("参数cacheControl不能为空");
		}
		Request.Builder temp = new Request.Builder();
		temp.header("Cache-Control", CacheControl);
		req(callback, temp, builder.context);
	}

	@Override
	public void uploadFile(RestCallback restCallback) {
		this.callback = restCallback;
		this.callback.onStart();

		// The upload goes straight through this clone, not HttpProvider.enqueue; the clone shares
		// the dispatcher, so the requestFlag tag still cancels it.
		OkHttpClient client = HttpProvider.getInstance().getOkHttpClient().clone();
		MultipartBuilder multipartBuilder = new MultipartBuilder();
		multipartBuilder.type(MultipartBuilder.FORM);

		// Each entry becomes one or more form parts: a List gives one part per element, a File
		// becomes a file part named after the file, a null value adds no part but is still logged,
		// and any other value is cast to String. Example: {"img": [a.jpg, b.jpg], "id": "7"}
		// yields two "img" file parts and one "id" text part.
		Set<Map.Entry<String, Object>> sets = builder.paramsMap.entrySet();
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("--url:" + builder.url + "\n--params:\n");

		for (Map.Entry<String, Object> set : sets) {
			String key = set.getKey();
			Object object = set.getValue();

			//如果这个值是list,就进行遍历.
			if (object instanceof List) {
				// Elements are type-checked one by one, so one list may mix File and String
				// elements under the same key.
				for (int i = 0; i < ((List) object).size(); i++) {
					if (((List) object).get(i) instanceof File) {
						multipartBuilder.addFormDataPart(key, ((File) ((List) object).get(i)).getName(),
								RequestBody.create(MEDIA_TYPE_MARKDOWN, (File) ((List) object).get(i)));
					} else {
						multipartBuilder.addFormDataPart(key, (String) ((List) object).get(i));
					}
				}
			} else {
				if (object instanceof File) {
					multipartBuilder.addFormDataPart(key, ((File) object).getName(), RequestBody.create(MEDIA_TYPE_MARKDOWN, ((File) object)));
				} else if (object != null) {
					multipartBuilder.addFormDataPart(key, (String) set.getValue());
				}
			}
			// The log uses the value's toString, so a File shows its path and a List shows its
			// elements.
			stringBuilder.append(key + ":" + object + "\n");
		}
		Logger.i("--:\n" + stringBuilder.toString());

		RequestBody requestBody = multipartBuilder.build();
		Request request = new Request.Builder().url(builder.url).tag(builder.requestFlag).post(requestBody).build();
		client.newCall(request).enqueue(new Callback() {
			// Copying the field here pins this request to the callback set when it started; a
			// later call on the same instance overwrites the field but not this copy.
			private final RestCallback callback = RestRequestUploadImpl.this.callback;
			@Override
			public void onFailure(final Request request, final IOException e) {

				// onFailure and onFinish share one Runnable so they run back to back, in that
				// order, on the Handler thread.
				HANDLER.post(new Runnable() {
					@Override
					public void run() {
						callback.onFailure(e);
						callback.onFinish(builder.tags);
					}
				});

				// An IOException's message can be null; the empty string keeps the log arguments
				// non-null.
				String tip = e.getMessage();
				if (tip == null) {
					tip = "";
				}
				Logger.i("onFailure:%s;url:%s", tip, builder.url);
			}

			/**
			 * 这个回调不是运行在主线程中的,所以需要handler包装
			 * @param response
			 * @throws IOException
			 */
			@Override
			public void onResponse(Response response) throws IOException {
				try {
					Logger.i("code:" + response.code());
					Logger.i("url:%s", response.request().urlString());
					// The body is read once, before the status check, because both the success and
					// the error branches need its text.
					String voString = response.body().string();
					if (response.isSuccessful()) {
						if (!TextUtils.isEmpty(voString)) {
							try {
								// parseStringToJson gets the callback and the Handler and delivers
								// the parsed result itself; any exception it throws becomes an
								// onFailure here.
								builder.parseStringToJson(voString, callback, HANDLER);
							} catch (Exception e) {
								HANDLER.post(new Runnable() {
									@Override
									public void run() {
										callback.onFailure(new IllegalArgumentException("json转对象时发生异常" + builder.url));
									}
								});
							}
						} else {
							HANDLER.post(new Runnable() {
								@Override
								public void run() {
									callback.onFailure(new NullPointerException("服务器返回数据为空"));
								}
							});
						}
						Logger.json(voString);
					} else {
						// Only 400 and 500 bodies are parsed for a server message; every other
						// non-2xx code reports a generic failure.
						if (response.code() == 400 || response.code() == 500) {
							if (!TextUtils.isEmpty(voString)) {
								try {
									final BaseVO baseVO = GSON.fromJson(voString, BaseVO.class);
									HANDLER.post(new Runnable() {
										@Override
										public void run() {
											// When the parsed BaseVO has no msg, no onFailure is
											// posted, and the callback receives only onFinish from
											// the finally block.
											if (baseVO.getMsg() != null) {
												callback.onFailure(new Exception(baseVO.getMsg()));
											}
										}
									});
								} catch (Exception e2) {
									Logger.e("请求%s", response.request().urlString());
									e2.printStackTrace();
									HANDLER.post(new Runnable() {
										@Override
										public void run() {
											callback.onFailure(new IllegalArgumentException("服务器异常，请稍后再试"));
										}
									});
								}

								Logger.json(voString);
							} else {
								Logger.e("请求%s时，服务器返回空数据", response.request().urlString());
								HANDLER.post(new Runnable() {
									@Override
									public void run() {
										callback.onFailure(new NullPointerException("服务器异常，请稍后再试"));
									}
								});
							}
						} else {
							Logger.json(voString);
							HANDLER.post(new Runnable() {
								@Override
								public void run() {
									callback.onFailure(new Exception("服务器异常，请稍后再试"));
								}
							});
						}
					}
				} finally {
					// Posted after whichever outcome Runnable was posted above, and the Handler
					// runs them in posting order, so onFinish comes last even if an exception
					// escapes the branches.
					HANDLER.post(new Runnable() {
						@Override
						public void run() {
							callback.onFinish(builder.tags);
						}
					});
				}
			}
		});
	}


	@Override
	public void cancelRequest() {
		// Requests without a requestFlag carry a null tag, so there is nothing to cancel them by.
		if (builder.requestFlag != null) {
			HttpProvider.getInstance().cancelRequest(builder.requestFlag);
		}

	}

	/**
	 * builder1 may already carry headers, such as cacheRequest's Cache-Control; url and tag are
	 * added on top, and context is passed through to HttpProvider.enqueue.
	 */
	private void req(RestCallback restCallback, Request.Builder builder1, Context context) {
		builder1.url(builder.url).tag(builder.requestFlag);
		// 2 为 POST,其余按 GET 请求
		if (builder.method == 2) {
			FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
			Set<Map.Entry<String, Object>> sets = builder.paramsMap.entrySet();
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("--url:" + builder.url + "\n--params:\n");

			for (Map.Entry<String, Object> set : sets) {
				// Every param value is cast to String here, so this path takes no File or List
				// values.
				formEncodingBuilder.add(set.getKey(), (String) set.getValue());
				stringBuilder.append(set.getKey() + ":" + (String) set.getValue());
				stringBuilder.append("\n");
			}

			Logger.i("--:\n" + stringBuilder.toString());
			builder1.post(formEncodingBuilder.build());
		} else {
			builder1.get();
		}
		Request request = builder1.build();
		// The callback is stored and onStart called only after the request is built, so a cast
		// error in the params loop reaches the caller before any callback method runs.
		this.callback = restCallback;
		this.callback.onStart();
		HttpProvider.getInstance().enqueue(request, new Callback() {
			private final RestCallback callback = RestRequestUploadImpl.this.callback;
			@Override
			public void onFailure(final Request request, final IOException e) {
				HANDLER.post(new Runnable() {
					@Override
					public void run() {
						callback.onFailure(e);
						callback.onFinish(builder.tags);
					}
				});
				String tip = e.getMessage();
				if (tip == null) {
					tip = "";
				}
				Logger.i("onFailure:%s;url:%s", tip, builder.url);
			}

			/**
			 * 这个回调不是运行在主线程中的,所以需要handler包装
			 *
			 * @param response
			 * @throws IOException
			 */
			@Override
			public void onResponse(Response response) throws IOException {
				Logger.d("code:" + response.code());
				Logger.i("url:%s", response.request().urlString());
				try {
					if (response.isSuccessful()) {
						final String voString = response.body().string();
						if (!TextUtils.isEmpty(voString)) {
							try {
								builder.parseStringToJson(voString, callback, HANDLER);
							} catch (Exception e) {
								HANDLER.post(new Runnable() {
									@Override
									public void run() {
										callback.onFailure(new IllegalArgumentException("json转对象时发生异常" + builder.url));
									}
								});
							}
						} else {
							HANDLER.post(new Runnable() {
								@Override
								public void run() {
									callback.onFailure(new NullPointerException("服务器返回数据为空"));
								}
							});
						}
						Logger.json(voString);
					} else {
						HANDLER.post(new Runnable() {
							@Override
							public void run() {
								callback.onFailure(new Exception("响应码不在200-300之间"));
							}
						});
						// The success branch releases the body by reading it to the end with
						// string(); this branch reads nothing, so it closes the body itself.
						response.body().close();
					}
				} finally {
					HANDLER.post(new Runnable() {
						@Override
						public void run() {
							callback.onFinish(builder.tags);
						}
					});
				}
			}
		}, context);
	}
}
