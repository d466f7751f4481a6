/*
 * Sends the same url-and-params requests as the non-progress uploader, but its upload wraps the
 * multipart body in a ProgressRequestBody that reports to a ProgressListener and is enqueued
 * through HttpProvider with builder.context. request and cacheRequest go through req, which posts
 * a form when builder.method is 2 and sends a GET otherwise. Each call stores the callback in a
 * shared field and calls onStart, and each response handler keeps its own copy of that callback,
 * posts the outcome through the static Handler, then posts onFinish with builder.tags. The file
 * part media type can be replaced per instance before uploading.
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

public class RestRequestUploadProgressImpl{

	/**
	 * An instance field, so setMediaType changes the file part type for this instance's later
	 * uploads only.
	 */
	private MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");
	/**
	 * Bound to the Looper of the thread that initialized the class; every callback method runs
	 * there.
	 */
	private static final Handler HANDLER = new Handler();
	private RestRequestBuilderProgress builder;
	/**
	 * Shared by all calls on this instance. Each request's response handler keeps the callback
	 * that was set when that request started, so overlapping requests report to their own
	 * callbacks.
	 */
	private RestCallback callback;
	private static final Gson GSON = new Gson();

	RestRequestUploadProgressImpl(RestRequestBuilderProgress builder) {
		this.builder = builder;
	}

	/**
	 * Has effect only when called before uploadFile, since the type is read while the parts are
	 * built.
	 */
	public void setMediaType(MediaType mediaType){
		this.MEDIA_TYPE_MARKDOWN = mediaType;
	}
	public void request(RestCallback callback) {
		req(callback, new Request.Builder(), builder.context);
	}

	/**
	 * A null value is rejected before onStart, so no callback method runs.
	 */
	public void cacheRequest(RestCallback callback, String CacheControl) {
		if (CacheControl == null) {
			throw new IllegalArgumentException("参数cacheControl不能为空");
		}
		Request.Builder temp = new Request.Builder();
		temp.header("Cache-Control", CacheControl);
		req(callback, temp, builder.context);
	}

	public void uploadFile(RestCallback restCallback, ProgressListener listener) {
		this.callback = restCallback;
		this.callback.onStart();

		MultipartBuilder multipartBuilder = new MultipartBuilder();
		multipartBuilder.type(MultipartBuilder.FORM);
		String key ;
		Object object;
		// Entries with a null value are skipped, log line included. Every List element is cast to
		// File, and a non-File scalar is sent via String.valueOf, so numbers and booleans work.
		// Example: {"count": 3} becomes a text part "3".
		Set<Map.Entry<String, Object>> sets = builder.paramsMap.entrySet();
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("--url:" + builder.url + "\n--params:\n");

		for (Map.Entry<String, Object> set : sets) {
			key = set.getKey();
			object = set.getValue();
			if(object!=null){
			//如果这个值是list,就进行遍历.
			if (object instanceof List) {
				for (int i = 0; i < ((List) object).size(); i++) {
						multipartBuilder.addFormDataPart(key, ((File) ((List) object).get(i)).getName(), RequestBody.create(MEDIA_TYPE_MARKDOWN, (File) ((List) object).get(i)));
				}
			} else {
					if (object instanceof File) {
						multipartBuilder.addFormDataPart(key, ((File) object).getName(), RequestBody.create(MEDIA_TYPE_MARKDOWN, ((File) object)));
					} else {
						multipartBuilder.addFormDataPart(key, String.valueOf(set.getValue()));
					}
				}
			stringBuilder.append(key + ":" + object + "\n");
			}
		}

		Logger.i("--:\n" + stringBuilder.toString());

		// The ProgressRequestBody wraps the finished multipart body, so progress covers every part
		// as it is written out.
		ProgressRequestBody requestBody = new ProgressRequestBody(multipartBuilder.build(), listener);
		Request request = new Request.Builder().url(builder.url).tag(builder.requestFlag).post(requestBody).build();
		HttpProvider.getInstance().enqueue(request, new Callback() {
			// Pins this request to the callback active when it started, so later calls on the
			// instance don't redirect its results.
			private final RestCallback callback = RestRequestUploadProgressImpl.this.callback;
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
			 * @param response
			 * @throws IOException
			 */
			@Override
			public void onResponse(Response response) throws IOException {
				try {

				// A null response is reported as a network failure; the finally block still posts
				// onFinish afterward.
				if(response!=null) {
					// Read once before the status check because both the success and the error
					// branches use the text.
					String voString = response.body().string();
					if (response.isSuccessful()) {
						if (!TextUtils.isEmpty(voString)) {
							try {
								// parseStringToJson delivers the parsed result through the
								// callback and Handler; any exception it throws becomes an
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
						// Only 400 and 500 bodies are parsed as a BaseVO; other non-2xx codes get
						// a generic failure.
						if (response.code() == 400 || response.code() == 500) {
							if (!TextUtils.isEmpty(voString)) {
								try {
									final BaseVO baseVO = GSON.fromJson(voString, BaseVO.class);
									HANDLER.post(new Runnable() {
										@Override
										public void run() {
											// Without a msg nothing is posted here, so the
											// callback only receives onFinish.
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
				}else{
	HANDLER.post(new Runnable() {
		@Override
		public void run() {
			callback.onFailure(new Exception("请检查网络是否畅通"));
		}
	});
}
		} finally {
		// Posted after the outcome Runnable, so onFinish runs last in the Handler's queue on every
		// response path.
		HANDLER.post(new Runnable() {
			@Override
			public void run() {
				callback.onFinish(builder.tags);
			}
		});
	}
			}
		}, builder.context);
	}


	/**
	 * Cancels by requestFlag, which tags both uploads and plain requests.
	 */
	public void cancelRequest() {
		if (builder.requestFlag != null) {
			HttpProvider.getInstance().cancelRequest(builder.requestFlag);
		}

	}

	/**
	 * builder1 may already hold a Cache-Control header; url and tag are added to it.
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
				// Values are cast to String, so this form path takes no File or List params.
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
		// onStart runs only after the request is built; a cast error in the params loop reaches
		// the caller with no callback invoked.
		this.callback = restCallback;
		this.callback.onStart();
		HttpProvider.getInstance().enqueue(request, new Callback() {
			private final RestCallback callback = RestRequestUploadProgressImpl.this.callback;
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
						// Closes the unread body before reporting, because only the success branch
						// consumes it with string().
						response.body().close();
						HANDLER.post(new Runnable() {
							@Override
							public void run() {
								callback.onFailure(new Exception("响应码不在200-300之间"));
							}
						});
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
