/*
 * Sends HTTP GET, form POST and multipart POST requests with Apache HttpClient and returns the
 * response body as one string. Each request method builds a new client with createHttpClient and
 * attaches the static cookieStore. After executing the request it stores the client's cookie store
 * back, so cookies set by one response are sent with later requests. The request methods are
 * static synchronized, so they run one at a time on the class lock and do not update cookieStore
 * concurrently. A non-200 status or an I/O failure gives Constant.CONNECT_TO_SERVER_FAILED for the
 * GET and an empty string for the POSTs.
 */
package com.brasavia.xuejiebang.manager;

import com.brasavia.xuejiebang.utils.Constant;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

import unnamed.SslTrustManager;

public class NetworkManager {

    /**
     * Used for both the connect timeout and the socket read timeout, in milliseconds.
     */
    private static final int TIMEOUT_MS = 8000;
    /**
     * Starts null; after the first request it holds the store the client reports, which then
     * carries cookies between requests, and as a public field other code can replace it.
     */
    public static BasicCookieStore cookieStore = null;

    /**
     * 根据url地址获取服务器的数据
     * @param urlAddress url地址
     * @return 返回字符串，如果没有成功获取数据返回Constant.CONNECT_TO_SERVER_FAILED
     */
    public synchronized static String getDataFromServer(String urlAddress) {

        StringBuilder sb = new StringBuilder();
        HttpEntity entity;
        try {
            // 通过HttpGet的方式从服务器获取所需要的数据
            DefaultHttpClient httpClient = createHttpClient();
            httpClient.setCookieStore(cookieStore);
            HttpGet httpGet = new HttpGet(urlAddress);
            HttpResponse httpResponse = httpClient.execute(httpGet);
            // Read back after execute so cookies added by this response persist; the cast requires
            // the client's store to be a BasicCookieStore.
            cookieStore = (BasicCookieStore) httpClient.getCookieStore();
            // Only status 200 is read; any other status returns the failure constant without
            // touching the body.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                // 获取httpClient的HttpEntity
                entity = httpResponse.getEntity();
                InputStream is = entity.getContent();
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                String temp = "";
                // readLine strips line terminators, so a body "a\nb" comes back as "ab".
                while ((temp = br.readLine()) != null) {
                    sb.append(temp);
                }
            } else {

                return Constant.CONNECT_TO_SERVER_FAILED;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return Constant.CONNECT_TO_SERVER_FAILED;
        }

        return sb.toString();
    }

    public static synchronized void cancelHTTPRequest(DefaultHttpClient httpClient) {
        // Shutting down the connection manager closes its connections and aborts requests using
        // them; the client cannot send requests afterwards.
        httpClient.getConnectionManager().shutdown();
    }

    /**
     * 上传数据到服务器，不包含文件，例如图像，文档类型。
     * @param url 要上传的URL地址
     * @param params 要上传到服务器的参数 包含key-value
     * @return 返回服务器的返回数据，如果连接失败返回空字符串
     */
    public synchronized static String postDataToServer(String url,
                                                       List<NameValuePair> params) {
        HttpEntity entity;
        String responseData = "";
        try {
            DefaultHttpClient httpClient = createHttpClient();
            httpClient.setCookieStore(cookieStore);
            // 以表单形式提交参数
            HttpPost httpPost = new HttpPost(url);
            // Parameters are form-URL-encoded as UTF-8, e.g. a pair (name, "a b") is sent as
            // name=a+b.
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            cookieStore = (BasicCookieStore) httpClient.getCookieStore();
            // Non-200 responses, a null entity and any exception all leave the initial empty
            // string as the result.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                entity = httpResponse.getEntity();
                if (entity != null) {
                    InputStream instream = entity.getContent();
                    StringBuffer sb = new StringBuffer();
                    BufferedReader br = new BufferedReader(new InputStreamReader(
                            instream));
                    try {
                        String temp = null;
                        while ((temp = br.readLine()) != null) {
                            sb.append(temp);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (instream != null) {
                            instream.close();
                        }
                    }
                    responseData = sb.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseData;
    }

    public synchronized static String postDataToServer_ex(String url,
                                                          List<NameValuePair> params, String sign, String paramStr) {
        HttpEntity entity;
        String responseData = "";
        try {
            DefaultHttpClient httpClient = createHttpClient();
            httpClient.setCookieStore(cookieStore);
            // 以表单形式提交参数，签名放在请求头中
            HttpPost httpPost = new HttpPost(url);
            // The parameter string and signature go out as PARAMS and SIGN request headers beside
            // a form body built the same way as in postDataToServer.
            httpPost.addHeader("PARAMS", paramStr);
            httpPost.addHeader("SIGN", sign);
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            cookieStore = (BasicCookieStore) httpClient.getCookieStore();
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                entity = httpResponse.getEntity();
                if (entity != null) {
                    InputStream instream = entity.getContent();
                    StringBuffer sb = new StringBuffer();
                    BufferedReader br = new BufferedReader(new InputStreamReader(
                            instream));
                    try {
                        String temp = null;
                        while ((temp = br.readLine()) != null) {
                            sb.append(temp);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (instream != null) {
                            instream.close();
                        }
                    }
                    responseData = sb.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseData;
    }

    /**
     * 上传包含有文件类型的参数，如：图片，文档之类的。
     * @param url 要上传的URL地址
     * @param params 要上传到服务器的参数 包含key-value
     * @return 返回服务器的返回数据，如果连接失败返回空字符串
     */
    public synchronized static String postDataAndFilesToServer(String url,
                                                               List<NameValuePair> params) {
        HttpEntity entity;
        String responseData = "";
        try {
            DefaultHttpClient httpClient = createHttpClient();
            httpClient.setCookieStore(cookieStore);
            HttpPost httpPost = new HttpPost(url);

            // attach和user_avatar作为文件上传，其余作为文本字段
            MultipartEntity mutipartEntity = new MultipartEntity(
                    HttpMultipartMode.BROWSER_COMPATIBLE);
            // Keys "attach" and "user_avatar", matched ignoring case, have their values read as
            // file paths and sent as file parts, and every other pair becomes a UTF-8 text part;
            // e.g. (title, hi) and (ATTACH, photo.jpg) give a text part "title" and a file part
            // "ATTACH".
            for (int i = 0; i < params.size(); i++) {
                String key = params.get(i).getName();
                if (key.equalsIgnoreCase("attach")
                        || key.equalsIgnoreCase("user_avatar")) {
                    mutipartEntity.addPart(params.get(i).getName(), new FileBody(
                            new File(params.get(i).getValue())));
                } else {
                    mutipartEntity.addPart(params.get(i).getName(), new StringBody(params.get(i)
                            .getValue(), Charset.forName(HTTP.UTF_8)));
                }
            }

            httpPost.setEntity(mutipartEntity);

            HttpResponse httpResponse = httpClient.execute(httpPost);
            // Stored back after execute, as in the other request methods, so cookies from this
            // upload carry over.
            cookieStore = (BasicCookieStore) httpClient.getCookieStore();

            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                // 获取httpClient的HttpEntity
                entity = httpResponse.getEntity();
                if (entity != null) {
                    InputStream instream = entity.getContent();
                    StringBuffer sb = new StringBuffer();
                    BufferedReader br = new BufferedReader(new InputStreamReader(
                            instream));
                    try {
                        String temp = null;
                        while ((temp = br.readLine()) != null) {
                            sb.append(temp);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (instream != null) {
                            instream.close();
                        }
                    }
                    responseData = sb.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseData;
    }

    private static DefaultHttpClient createHttpClient() {
        try {
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
            // Both timeouts apply only to clients built here, not to the fallback client.
            HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MS);
            HttpConnectionParams.setSoTimeout(params, TIMEOUT_MS);
            SchemeRegistry registry = new SchemeRegistry();
            // http maps to port 80 with plain sockets and https to 443 with sf; these are the
            // default ports for URLs that give none.
            registry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));
            // The manager is thread-safe, but a new client is built for each request, so
            // connections are not reused between requests.
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(
                    params, registry);
            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            // Any setup failure falls back to a client with library defaults, which lacks the
            // 8-second timeouts and this scheme registry.
            return new DefaultHttpClient();
        }
    }


    /**
     * An SSLSocketFactory whose sockets come from its own TLS SSLContext, initialised with a
     * single SslTrustManager built around this factory; the given trust store is passed only to
     * the superclass.
     */
    public static class TrustAllSocketFactory extends SSLSocketFactory {
        /**
         * Created during field initialisation, which runs after super(truststore) and before the
         * constructor body that initialises it.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public TrustAllSocketFactory(KeyStore truststore)
                throws NoSuchAlgorithmException, KeyManagementException,
                KeyStoreException, UnrecoverableKeyException {
            super(truststore);

            SslTrustManager tm = new SslTrustManager(this);
            // Null key managers and a null SecureRandom make the provider choose its defaults; the
            // context must be initialised before either createSocket is called.
            sslContext.init(null, new TrustManager[] { tm }, null);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port,
                                   boolean autoClose) throws IOException, UnknownHostException {
            // Layers TLS over an already connected socket to the given host and port, closing the
            // underlying socket with it when autoClose is true.
            return sslContext.getSocketFactory().createSocket(socket, host,
                    port, autoClose);
        }

        @Override
        public Socket createSocket() throws IOException {
            // Returns an unconnected socket that the connection machinery connects later.
            return sslContext.getSocketFactory().createSocket();
        }
    }

    private static DefaultHttpClient createHttpClientWithHeaders(String sign,
                                                                 String paramsString) {
        try {
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

            HttpParams params = new BasicHttpParams();
            // sign and paramsString are stored as client parameters under PARAMS and SIGN; the
            // other settings match those in createHttpClient.
            params.setParameter("PARAMS", paramsString);
            params.setParameter("SIGN", sign);
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
            HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MS);
            HttpConnectionParams.setSoTimeout(params, TIMEOUT_MS);
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(
                    params, registry);
            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            return new DefaultHttpClient();
        }
    }
}
