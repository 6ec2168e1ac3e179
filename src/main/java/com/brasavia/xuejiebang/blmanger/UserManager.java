/*
 * Wraps the app's account-related server requests and the user state kept on the device. Each
 * network method builds a query string or a list of form pairs and hands it to NetworkManager. On
 * a failed connection it returns the CONNECT_TO_SERVER_FAILED marker, or null for the lookup
 * methods; otherwise a DataParser method turns the response into the result. Some write methods
 * copy the new value into the SharedPreferences file named by preference_user_key once the parser
 * reports success, and the static readers such as getUserName, getAccessToken and isSenior read
 * that same file. Separate preference files hold notifications, search text, a login flag, the
 * senior-application status and activity content.
 */
package com.brasavia.xuejiebang.blmanger;

import android.content.Context;
import android.content.SharedPreferences;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.dataEntity.UserBean;
import com.brasavia.xuejiebang.manager.NetworkManager;
import com.brasavia.xuejiebang.model.LoginDataBean;
import com.brasavia.xuejiebang.utils.AppUtils;
import com.brasavia.xuejiebang.utils.Constant;
import com.brasavia.xuejiebang.utils.DataParser;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用户管理，处理所有的用户信息，信息的保存，获取
 */
public class UserManager extends  BaseBLManager {




    /**
     * Hands the context to BaseBLManager; the instance methods below use the inherited context
     * field and getDBManager.
     */
    public UserManager(Context ctx) {
        super(ctx);
    }


    /**
     * 网络获取验证码
     * @param phone phone_number
     * @return
     */
    public String signupByPhone(String phone){
        // The phone number is concatenated into the query string without encoding, so spaces or
        // '&' are sent exactly as typed.
        String URL = "https://www.app-server.example/?/api/account/get_mobilecode/?mobile=" + phone;
        String serverData = NetworkManager.getDataFromServer(URL);
        // NetworkManager signals a failed connection with this marker string, and it is passed
        // back unchanged so callers can test for the same constant. A null response would throw
        // here instead.
        if(serverData.equals(Constant.CONNECT_TO_SERVER_FAILED)){
            return Constant.CONNECT_TO_SERVER_FAILED;
        }


        // Any other response goes to the parser, and its string is returned as is.
        return DataParser.parseSignupByPhoneResponse(serverData);

    }

    /**
     * 找回密码获取手机验证码
     *
     * @param phone
     * @return
     */
    public String findPasswordByPhone(String phone) {
        // Unlike signupByPhone, the number travels as a POST form field named mobile rather than
        // in the query string.
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        paramList.add(new BasicNameValuePair("mobile", phone));
        String serverData = NetworkManager.postDataToServer("https://www.app-server.example/?/api/account/get_reset_mobilecode/", paramList);

        if (serverData.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
            return Constant.CONNECT_TO_SERVER_FAILED;
        }


        return DataParser.parseFindPasswordByPhoneResponse(serverData);

    }

    /**
     * 验证验证码的正确性
     * @param verifyCode
     * @return
     */
    public String checkVerifyCode(String verifyCode){
        String URL = "https://www.app-server.example/?/api/account/verify_code/?code=" + verifyCode;
        String serverData = NetworkManager.getDataFromServer(URL);
        if(serverData.equals(Constant.CONNECT_TO_SERVER_FAILED)){
            return Constant.CONNECT_TO_SERVER_FAILED;
        }
        
        return DataParser.parseCheckVerifyResponse(serverData);
    }

    /**
     * 发送用户个人信息给服务器
     * @param userInfo
     * @return
     */
    public String sendUserInfo(HashMap<String , Object> userInfo){
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        // Each value is cast to String, so a non-String value throws ClassCastException, and a
        // missing key sends a null value.
        paramList.add(new BasicNameValuePair("user_name", (String)userInfo.get("user_name")));
        paramList.add(new BasicNameValuePair("password", (String)userInfo.get("password")));
        paramList.add(new BasicNameValuePair("mobile", (String)userInfo.get("mobile")));
        paramList.add(new BasicNameValuePair("code", (String)userInfo.get("code")));

        String serverData = NetworkManager.postDataToServer("https://www.app-server.example/?/api/account/register_process/", paramList);

        if(serverData.equals(Constant.CONNECT_TO_SERVER_FAILED)){
            return Constant.CONNECT_TO_SERVER_FAILED;
        }

        // The parser receives the caller's map as well as the response, and the empty-string check
        // below treats "" as success.
        String result = DataParser.parseSignupUserInfo(userInfo, serverData);

        if (result.equals("")){
            // saveRegisterInfo casts userInfo.get("uid") to Integer and unboxes it, so the map
            // must hold a non-null Integer under uid by this point or a NullPointerException or
            // ClassCastException follows.
            saveRegisterInfo(userInfo);
        }

        return result;
    }

    /**
     * 修改用户密码
     * @param userInfo
     * @return
     */
    public String sendInfoToFindPassowrd(HashMap<String, String> userInfo) {
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        paramList.add(new BasicNameValuePair("password", userInfo.get("password")));
        paramList.add(new BasicNameValuePair("mobile_verify_code", userInfo.get("mobile_verify_code")));
        paramList.add(new BasicNameValuePair("mobile", userInfo.get("mobile")));
        String serverData = NetworkManager.postDataToServer("https://www.app-server.example/?/api/account/find_password_modify/", paramList);
        if (serverData.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
            return Constant.CONNECT_TO_SERVER_FAILED;
        }

        // This parser's success value is the literal "SUCCESS", not the empty string used by the
        // other write methods in this class.
        String result = DataParser.parseForgetPassword(serverData);

        if (result.equals("SUCCESS")) {
            // The local copy is updated only after the server accepts the change, so a rejected
            // request leaves the stored password as it was.
            saveUserPassword(userInfo.get("password"));
        }

        return result;
    }

    public String changeUserName(String userName) {
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        paramList.add(new BasicNameValuePair("user_name", userName));

        String serverData = NetworkManager.postDataToServer("http://www.app-server.example/?/api/account/change_username/", paramList);

        if (serverData.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
            return Constant.CONNECT_TO_SERVER_FAILED;
        }

        // parseSignupByPhoneResponse is reused as the general result parser here, and an empty
        // result means success.
        String result = DataParser.parseSignupByPhoneResponse(serverData);

        if (result.equals("")) {
            // Only the user_name key is rewritten; the other stored fields stay, because the
            // editor is not cleared.
            saveUserName(userName);
        }
        return result;
    }

    public String changeUserPassword(String oldPassword, String newPassword) {
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        paramList.add(new BasicNameValuePair("old_password", oldPassword));
        paramList.add(new BasicNameValuePair("password", newPassword));

        String serverData = NetworkManager.postDataToServer("https://www.app-server.example/?/api/account/modify_password/", paramList);

        if (serverData.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
            return Constant.CONNECT_TO_SERVER_FAILED;
        }

        // Same success test as changeUserName: an empty parser result means the server accepted
        // the change.
        String result = DataParser.parseSignupByPhoneResponse(serverData);

        if (result.equals("")) {
            // Stores the new password through encriptPassword, the same path used when
            // registration is saved.
            saveUserPassword(newPassword);
        }
        return result;
    }

    /**
     * 修改用户签名
     * @param signature
     * @return
     */
    public String changeUserSignature(String signature) {
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        paramList.add(new BasicNameValuePair("signature", signature));

        String serverData = NetworkManager.postDataToServer("http://www.app-server.example/?/api/account/change_signature/", paramList);

        if (serverData.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
            return Constant.CONNECT_TO_SERVER_FAILED;
        }

        // The parser result is returned without a local copy of the signature being written.
        String result = DataParser.parseSignupByPhoneResponse(serverData);

        return result;
    }

    /**
     * 申请成为学姐
     * @param apply
     * @return
     */
    public String requestAsSenior(List<NameValuePair> apply){
        // The caller's pair list is sent as is through postDataAndFilesToServer; this method adds
        // no fields of its own.
        String serverData = NetworkManager.postDataAndFilesToServer("http://www.app-server.example/?/api/verify/become_senior/", apply);
        if(serverData.equals(Constant.CONNECT_TO_SERVER_FAILED)){
            return Constant.CONNECT_TO_SERVER_FAILED;
        }

        return DataParser.parseSignupByPhoneResponse(serverData);
    }

    /**
     * 上传用户头像
     * @param param
     * @return
     */
    public String uploadUserAvatar(List<NameValuePair> param){
        // Moves the temporary avatar image to the local avatar path before the upload is sent.
        AppUtils.renameImage(Constant.USER_AVATAR_INTERIM_PATH2, Constant.USER_AVATAR_LOCAL_PATH);
        String serverData = NetworkManager.postDataAndFilesToServer("http://www.app-server.example/?/api/account/avatar_upload/", param);
        return DataParser.parseSignupByPhoneResponse(serverData);

    }

    /**
     * 网络获取用户信息
     */
    public String getUserInfoFromServer(UserBean user,int uid){
        // Returns null, not the failure marker, when the connection fails, so callers must check
        // for null.
        String URL = "http://www.app-server.example/?/api/account/get_userinfo/?uid="+ uid;
        String serverData = NetworkManager.getDataFromServer(URL);
        if(serverData.equals(Constant.CONNECT_TO_SERVER_FAILED)){
            return null;
        }


        // The parser fills the caller's UserBean and returns its own string.
        return  DataParser.parseUserInfo(user,serverData);
    }

    /**
     * 获取他人信息
     * @param uid  它人的Id
     * @return
     */
    public List<Model> getUserInfoFromServer_ex(String uid) {
        String URL = "http://www.app-server.example/?/api/account/get_userinfo/?uid=" + uid;
        String serverData = NetworkManager.getDataFromServer(URL);
        if (serverData.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
            return null;
        }
        // Same endpoint as getUserInfoFromServer, but the response is parsed into a list of models
        // instead of filling a bean.
        return DataParser.parseUserInfo_ex(serverData);
    }

    /**
     * 将服务器的用户头像路径保存在本地
     * @param avatarServerPath
     */
    public void updateLocalUserAvatarServerPath(String avatarServerPath){
        // avatar_file is the key that saveAvatar compares against and getUserAvatarServerPath
        // reads.
        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.preference_user_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("avatar_file", avatarServerPath);
        editor.commit();

    }

    /**
     * 通知相关的参数通过sharepreference保存
     */
    public void saveNotificationBySharedPreference(HashMap<String,Integer> message){

        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.save_notification), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Both values are unboxed with intValue, so the map must contain model_type and target_id
        // or a NullPointerException is thrown.
        editor.putInt("model_type", message.get("model_type").intValue());
        editor.putInt("target_id", message.get("target_id").intValue());
        editor.commit();
    }

    public void clearNotificationBySharedPreference() {
        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.save_notification), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Clears the whole notification file, so the reader below falls back to -1 for both keys.
        editor.clear();
        editor.commit();
    }

    /**
     * 通知相关的参数通过sharepreference获取
     */
    public void getNotificationSharedPreference(HashMap<String, Integer> message) {
        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.save_notification), Context.MODE_PRIVATE);
        // Fills the caller's map in place; -1 for either key means nothing was saved or it was
        // cleared.
        message.put("model_type", sp.getInt("model_type", -1));
        message.put("target_id", sp.getInt("target_id", -1));
    }

    /**
     * 获得本地用户信息
     * @return
     */
    public synchronized Model getUserBeanFromDB(int uid){
        // Looks up the model by UserBean's class name and id. The cast throws ClassCastException
        // if another model type comes back. The method is synchronized on this instance.
        return (UserBean)getDBManager().getModelById(UserBean.class.getName(), uid);
    }

    /**
     * 添加关注他人
     * @param id
     * @return
     */
    public String addAttentionPerson(String id) {
        // On failure this returns null rather than the failure marker.
        String URL = "http://www.app-server.example/?/api/users/follow_people/?uid=" + id;
        String serverData = NetworkManager.getDataFromServer(URL);
        if (serverData.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
            return null;
        }
        return DataParser.parseSignupByPhoneResponse(serverData);

    }

    /**
     * 他人信息中的学姐的活动动态
     * @return
     */
    public String getSeniorActivity(String uid, List<Model> active) {

        String URL = "http://www.app-server.example/?/api/users/activity/?uid=" + uid;
        String serverData = NetworkManager.getDataFromServer(URL);
        if (serverData.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
            return null;
        }

        // The parser adds the activity entries to the caller's list in place and returns a
        // separate string, which is what this method returns.
        String verifyType = DataParser.parseGetSeniorActivityResponse(serverData, active);
        return verifyType;
    }


    /**
     * 用户注销
     *
     * @param ctx
     */
    public static void logout(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(ctx.getResources().getString(R.string.preference_user_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        // apply writes to disk asynchronously and reports nothing, unlike clearUserInfo, which
        // commits synchronously and returns whether the write succeeded.
        editor.apply();
    }


    public List<Model> getXuejieByProvince(String province) {
        // The province text goes into the query string unencoded, so non-ASCII names are sent raw.
        String URL = "http://www.app-server.example/?/api/users/get_senior/?province=" + province;
        String serverData = NetworkManager.getDataFromServer(URL);

        if(serverData.equals(Constant.CONNECT_TO_SERVER_FAILED)){
            return null;
        }
        return DataParser.parseXuejieInfo(serverData);

    }

    /**
     * 获取我关注的人的信息
     *
     * @param uid
     */
    public List<Model> getMyFocusPerson(String uid) {
        // The argument is used directly as the request address passed to getDataFromServer.
        String serverData = NetworkManager.getDataFromServer(uid);
        if (serverData.equals(Constant.CONNECT_TO_SERVER_FAILED)) {
            return null;
        }
        return DataParser.parseMyFocusPersonInfo(serverData);
    }

    /**
     * 将用户注册生成的信息保存在本地
     **/
    private boolean saveUserInfo(HashMap<String,String> userInfo){

        // This runs before the editor clears the file, so saveAvatar still sees the previously
        // stored avatar_file. Run it after the clear and it would always compare against "" and
        // download again. A null avatar_file throws inside saveAvatar.
        saveAvatar(context, userInfo.get("avatar_file"));

        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.preference_user_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Clearing first removes every key in the user file, ACCESS_TOKEN and STATUS included,
        // before the registration fields are written.
        editor.clear();
        editor.putString("user_name", userInfo.get("user_name"));
        editor.putString("password", encriptPassword(userInfo.get("password")));
        editor.putString("category", userInfo.get("category"));
        editor.putString("mobile", userInfo.get("mobile"));
        editor.putString("code", userInfo.get("code"));
        editor.putString("uid", userInfo.get("uid"));
        editor.putString("avatar_file",userInfo.get("avatar_file"));
        return editor.commit();

    }

    /**
     * 将用户注册生成的信息保存在本地
     **/
    private boolean saveRegisterInfo(HashMap<String, Object> userInfo) {

        // Writes the registration fields into the user preference file once sendUserInfo sees an
        // empty parser result.
        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.preference_user_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // As in saveUserInfo, the whole user file is wiped first, so an earlier session's token
        // and status are gone after registration.
        editor.clear();
        editor.putString("user_name", (String) userInfo.get("user_name"));
        editor.putString("password", encriptPassword((String) userInfo.get("password")));
        editor.putString("mobile", (String) userInfo.get("mobile"));
        editor.putString("code", (String) userInfo.get("code"));
        // Unboxing a missing uid throws NullPointerException, and a non-Integer value throws
        // ClassCastException.
        editor.putInt("uid", (Integer) userInfo.get("uid"));
        return editor.commit();

    }

    private boolean saveUserName(String username) {

        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.preference_user_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("user_name", username);

        return editor.commit();
    }

    private boolean saveUserPassword(String password) {

        // Only the password key is touched, and the stored form is the output of encriptPassword,
        // never the plain text.
        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.preference_user_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("password", encriptPassword(password));

        return editor.commit();
    }

    /**
     * 从本地保存的信息填充用户详情信息模型
     */
    public String getUserInfoFromLocal(UserBean userBean){
        // The application status comes from its own preference file and defaults to 100 when
        // unset, as getVerifyCode shows.
        int verify_code = getVerifyCode(context);
        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.preference_user_key), Context.MODE_PRIVATE);
        userBean.setmUserName(sp.getString("user_name", ""));
        userBean.setmSignature(sp.getString("signature", ""));
        // A uid of 0 means no integer uid is stored.
        userBean.setId(sp.getInt("uid", 0));
        userBean.setmVerifyApplyStatus(verify_code);
        String avatar=sp.getString("avatar_file","");
        // Always returns the empty string; the result is the UserBean filled in place.
        return "";
    }

    /**获取学姐个数**/
    public HashMap<String , String> getSeniorCount(){
        String serverData = NetworkManager.getDataFromServer("http://www.app-server.example/?/api/users/get_senior_count/");
        if(serverData.equals(Constant.CONNECT_TO_SERVER_FAILED)){
            return null;
        }

        // Returns null on failure; otherwise the parser's map is returned.
        return DataParser.parseSenorCount(serverData);
    }

    /**
     * 清除所有本地用户信息
     * @return
     */
    public boolean clearUserInfo(){
        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.preference_user_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        // Clears every key in the user file, the access token included, and commits synchronously,
        // so the return value tells whether the write reached disk.
        return editor.commit();
    }
    /**注销推送相关权限**/
    public static void unRegisterPush(Context ctx){
    }

    /**
     * 获取保存在本地的用户名
     * @param ctx
     * @return
     */
    public static String getUserName(Context ctx){
        SharedPreferences sp = ctx.getSharedPreferences(ctx.getResources().getString(R.string.preference_user_key), Context.MODE_PRIVATE);
        // Returns "" when no name is stored, for example after logout or clearUserInfo.
        return sp.getString("user_name", "");
    }
    /**注册推送相关权限**/
    public static void registerPush(Context ctx){

    }

    /**
     * 保存用户id
     * @param ctx
     * @param user_id
     */
    public static void saveUserId(Context ctx, int user_id){
        SharedPreferences sp = ctx.getSharedPreferences(ctx.getResources().getString(R.string.preference_user_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Only uid is written; the rest of the stored user data is kept.
        editor.putInt("uid", user_id);
        editor.commit();
    }

    public static boolean isSenior(Context context){
        SharedPreferences preferences=context.getSharedPreferences(context.getResources().getString(R.string.preference_user_key),Context.MODE_PRIVATE);
        // STATUS is written by saveUserInfoAfterLogin and saveUserMeInfo. The user counts as a
        // senior only when it equals exactly 1; a missing value reads as -100 and gives false.
        return preferences.getInt("STATUS",-100)==1;
    }

    private static void saveAvatar(Context context, String newAvatarPath){
        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.preference_user_key), Context.MODE_PRIVATE);
        String oldAvatarPath = sp.getString("avatar_file", "");
        // Downloads only when the new path is non-empty and differs from the stored one. For
        // example, stored a.jpg and new a.jpg skips the download, while new b.jpg calls
        // saveServerImage into the local avatar path. A null new path throws here.
        if(!newAvatarPath.equals("") && !newAvatarPath.equals(oldAvatarPath)){
            AppUtils.saveServerImage(newAvatarPath, Constant.USER_AVATAR_LOCAL_PATH);
        }
    }

    /**
     * 获取保存在本地的用户头像服务器路径
     * @param context
     * @return
     */
    public static String getUserAvatarServerPath(Context context){
        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.preference_user_key), Context.MODE_PRIVATE);
        String newAvatarPath = sp.getString("avatar_file", "");
        return newAvatarPath;
    }

    public boolean saveSearchInputText(String inputText) {
        // The search file holds a single input_text entry, so each save replaces the previous
        // text.
        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.remember_search_input), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("input_text", inputText);
        // commit returns false if the write to disk failed.
        boolean flag = editor.commit();
        return flag;
    }

    public String getSavedSearchInputText () {
        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.remember_search_input), Context.MODE_PRIVATE);
        String inputText = sp.getString("input_text", "");
        return inputText;
    }

    public static void clearSavedSearchInputText(Context context) {
        // A static variant, so callers without a UserManager instance can clear the saved search
        // text.
        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.remember_search_input), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    public boolean saveQQLoginSharedPreferenceFlag() {
        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.QQLogin), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The stored value is the same string as its key, and isQQLogin checks for that exact
        // value.
        editor.putString("QQ_LOGIN_FLAG", "QQ_LOGIN_FLAG");
        return editor.commit();
    }

    public boolean clearQQLoginSharedPreferenceFlag() {
        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.QQLogin), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        return editor.commit();
    }

    public static boolean isQQLogin (Context context) {
        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.QQLogin), Context.MODE_PRIVATE);
        String tempStr = sp.getString("QQ_LOGIN_FLAG", "");
        // Any other stored value, or none at all, counts as not logged in this way.
        if(tempStr.equals("QQ_LOGIN_FLAG")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 保存认证审核状态
     * @param context
     * @param verify
     * @return
     */
    public boolean setVerifyCode(Context context,int verify) {
        // Uses the passed context rather than the inherited field, although both reach the same
        // named preference file.
        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.RequestAsSeniorApplyCode), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("RequestAsSeniorApplyCode", verify);
        return editor.commit();
    }

    /**
     * 获得认证审核状态
     * @param context
     * @return
     */
    public int getVerifyCode(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.RequestAsSeniorApplyCode), Context.MODE_PRIVATE);
        // A status of 100 means no status has ever been saved.
        return sp.getInt("RequestAsSeniorApplyCode", 100);
    }

    /**
     * 保存广告活动相关内容
     * @param context
     */
    public void saveXuejiebangActivityContent(Context context, HashMap<String , String> activity) {
        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.Activity), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The activity name is stored under the key xjljl, and getXuejiebangActivityContent reads
        // it back from that key into activity_name, so the two key names must change together.
        editor.putString("xjljl", activity.get("activity_name"));
        editor.putString("activity_button", activity.get("activity_button"));
        editor.putString("activity_url", activity.get("activity_url"));
        editor.commit();
    }

    public void saveXuejiebangActivityURL(Context context, String url) {
        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.Activity), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // url, button and name are keys separate from the activity_* keys written by
        // saveXuejiebangActivityContent, so the single-value setters and the bundle save never
        // overwrite each other even though they share one file.
        editor.putString("url", url);
        editor.commit();
    }

    public void saveXuejiebangActivityButton(Context context, String button) {
        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.Activity), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("button", button);
        editor.commit();
    }

    public void saveXuejiebangActivityName(Context context, String name) {
        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.Activity), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("name", name);
        editor.commit();
    }

    /**
     * 获取广告活动相关内容
     * @param context
     * @return
     */
    public HashMap<String , String> getXuejiebangActivityContent(Context context) {
        // Always returns a new map with three entries, using "" for any key that was never saved.
        HashMap<String , String> activityContent = new HashMap<String , String>();
        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.Activity), Context.MODE_PRIVATE);
        activityContent.put("activity_name", sp.getString("xjljl", ""));
        activityContent.put("activity_button", sp.getString("activity_button", ""));
        activityContent.put("activity_url", sp.getString("activity_url", ""));
        return activityContent;
    }

    public String getXuejiebangActivityURL(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.Activity), Context.MODE_PRIVATE);
        // Reads the key set by saveXuejiebangActivityURL, not the activity_url value in the
        // bundle.
        return sp.getString("url", "");
    }

    public String getXuejiebangActivityButton(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.Activity), Context.MODE_PRIVATE);
        return sp.getString("button", "");
    }

    public String getXuejiebangActivityName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.Activity), Context.MODE_PRIVATE);
        return sp.getString("name", "");
    }

    public boolean clearXuejiebangActivityContent() {
        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.Activity), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        // Clears the whole Activity file, which removes both the bundle keys and the separate url,
        // button and name keys.
        return editor.commit();
    }

    public static void saveAccessToken(Context context, String accessToken){
        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.preference_user_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The token lives in the user file, so logout, clearUserInfo, saveUserInfoAfterLogin and
        // the registration saves all remove it.
        editor.putString("ACCESS_TOKEN", accessToken);
        editor.commit();
    }

    public static String getAccessToken(Context context){
        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.preference_user_key), Context.MODE_PRIVATE);
        String accessToken = sp.getString("ACCESS_TOKEN", "");
        return accessToken;
    }

    public static void saveUserInfoAfterLogin(Context context, NetWorkResult<LoginDataBean> result){
        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.preference_user_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The file is cleared before the login fields are written, so values from an earlier
        // session that login does not supply, such as collage, major and gradle_level, are
        // dropped.
        editor.clear();
        // result.getData() must be non-null; every line below dereferences it.
        LoginDataBean dataBean = result.getData();

        editor.putString("user_name", dataBean.getUser_name());
        editor.putInt("uid", dataBean.getUid());
        editor.putString("ACCESS_TOKEN", dataBean.getAccess_token());
        editor.putInt("STATUS", dataBean.getStatus());
        editor.putString("verify_status", dataBean.getStatus_msg());
        editor.putInt("integral", dataBean.getIntegral());
        editor.putInt("USER_HAS_MOBILE", dataBean.getHas_mobile());
        editor.putString("avatar_file", dataBean.getAvatar_file());
        editor.putString("signature", dataBean.getSignature());
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // reads in the same process right after login see the new values.
        editor.apply();
    }

    public static int getStatus(Context context){
        SharedPreferences sp=context.getSharedPreferences(context.getResources().getString(R.string.preference_user_key), Context.MODE_PRIVATE);
        // -100 means no status has been stored, for instance before the first login.
        return sp.getInt("STATUS", -100);
    }

    public static void getUserMeInfo(Context context, HashMap<String, Object> user_me_info){
        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.preference_user_key), Context.MODE_PRIVATE);

        // Missing integers read as -100 and missing strings as "", and every value is put into the
        // caller's map, ints boxed as Integer.
        int userID = sp.getInt("uid", -100);
        int status = sp.getInt("STATUS", -100);
        int integral = sp.getInt("integral", -100);
        String userName = sp.getString("user_name", "");
        String avatar = sp.getString("avatar_file", "");
        String signature = sp.getString("signature", "");
        String verifyStatus=sp.getString("verify_status","");
        String ACCESS_TOKEN=sp.getString("ACCESS_TOKEN","");
        int has_mobile=sp.getInt("USER_HAS_MOBILE",-100);

        user_me_info.put("uid", userID);
        user_me_info.put("STATUS", status);
        user_me_info.put("integral", integral);
        user_me_info.put("user_name", userName);
        user_me_info.put("avatar_file", avatar);
        user_me_info.put("signature", signature);
        user_me_info.put("verify_status", verifyStatus);
        user_me_info.put("ACCESS_TOKEN", ACCESS_TOKEN);
        user_me_info.put("USER_HAS_MOBILE", has_mobile);

    }

    public static void saveUserMeInfo(Context context, HashMap<String, Object> user_me_info) {

        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.preference_user_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Each entry is converted with toString or cast to Integer, so a missing key throws
        // NullPointerException and a wrongly typed one throws ClassCastException.
        editor.putString("user_name", user_me_info.get("user_name").toString());
        editor.putInt("STATUS", (Integer) user_me_info.get("STATUS"));
        editor.putString("verify_status", user_me_info.get("verify_status").toString());
        editor.putInt("integral", (Integer) user_me_info.get("integral"));
        // USER_HAS_MOBILE is taken from the map's mobile entry.
        editor.putInt("USER_HAS_MOBILE", (Integer) user_me_info.get("mobile"));
        editor.putString("signature", user_me_info.get("signature").toString());
        // The file is not cleared, so uid, ACCESS_TOKEN and avatar_file from login stay in place.
        editor.apply();
    }

    public static void saveSettingInfo(Context context, HashMap<String, Object> user_info) {
        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.preference_user_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The casts take String values; null entries are stored as null strings, and
        // getSettingInfo then reads them back as "".
        editor.putString("user_name", (String) user_info.get("user_name"));
        editor.putString("signature", (String) user_info.get("signature"));
        // collage and gradle_level are the key names getSettingInfo reads back, so they must match
        // exactly.
        editor.putString("collage", (String) user_info.get("collage"));
        editor.putString("major", (String) user_info.get("major"));
        editor.putString("gradle_level", (String) user_info.get("gradle_level"));
        editor.apply();
    }

    public static void getSettingInfo(Context context, HashMap<String, Object> user_info) {
        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.preference_user_key), Context.MODE_PRIVATE);
        String user_name = sp.getString("user_name", "");
        String signature = sp.getString("signature", "");
        String collage = sp.getString("collage", "");
        String major = sp.getString("major", "");
        String gradle_level = sp.getString("gradle_level", "");
        // integral, avatar_file and verify_status are not written by saveSettingInfo; they come
        // from the login or me-info saves, and -100 or "" means absent.
        int integral = sp.getInt("integral", -100);
        String avatar = sp.getString("avatar_file", "");
        String verifyStatus=sp.getString("verify_status", "");
        user_info.put("verify_status",verifyStatus);
        user_info.put("integral", integral);
        user_info.put("user_name", user_name);
        user_info.put("avatar_file", avatar);
        user_info.put("signature", signature);
        user_info.put("user_name", user_name);
        user_info.put("collage", collage);
        user_info.put("major", major);
        user_info.put("gradle_level", gradle_level);
    }
}
