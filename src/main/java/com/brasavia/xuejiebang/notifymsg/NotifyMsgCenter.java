package com.brasavia.xuejiebang.notifymsg;

import android.content.Context;
import android.content.Intent;

import com.brasavia.xuejiebang.api.message.MessageRetrofitUtil;
import com.brasavia.xuejiebang.dao.MomentMsgDao;
import com.brasavia.xuejiebang.dao.NotifyMsgDao;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.MomentMsgBean;
import com.brasavia.xuejiebang.model.NotifyMsg;
import com.brasavia.xuejiebang.service.NotifyMsgIntentService;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ClearMsgByIdRunnable;
import unnamed.ClearMsgByTypeRunnable;
import unnamed.DeleteAllMsgRunnable;
import unnamed.MsgStatusCallback;
import unnamed.DeleteAllMomentMsgRunnable;
import unnamed.DeleteMomentMsgByIdRunnable;

public class NotifyMsgCenter  {
    private static NotifyMsgCenter instance;
    private NotifyMsgDao notifyMsgDao;
    private MomentMsgDao momentMsgDao;
    private Context context;
    private List<QuestionMsg> questionMsgList=new ArrayList();
    private List<QuestionMsg> bestMsgList =new ArrayList();
    private List<WishMsg> wishCardMsgList=new ArrayList();
    private List<ArticleMsg> articleMsgList=new ArrayList();
    private List<WishMsg> wishMsgList=new ArrayList();
    private List<MomentMsgBean> momentMsgList=new ArrayList();
    private int bangbangjiangCount;

    public static NotifyMsgDao getNotifyMsgDao(NotifyMsgCenter center) {
        return center.notifyMsgDao;
    }

    public static void deleteById(NotifyMsgCenter center, int id, String delMsgType) throws SQLException {
        center.deleteById(id, delMsgType);
    }

    public static MomentMsgDao getMomentMsgDao(NotifyMsgCenter center) {
        return center.momentMsgDao;
    }

    private NotifyMsgCenter(){
    }

    private NotifyMsgCenter(Context context){
        this.context=context;
        notifyMsgDao=new NotifyMsgDao(context);
        momentMsgDao=new MomentMsgDao(context);
    }

    public static NotifyMsgCenter getInstence(Context context){
        if (instance==null){
            synchronized (NotifyMsgCenter.class){
                if (instance==null){
                    instance =new NotifyMsgCenter(context);
                }
            }
        }
        return instance;
    }
    /**
     * 启动服务拉取新消息
     */
    public static void pullNewMessage(Context context){
        context.startService(new Intent(context, NotifyMsgIntentService.class));

    }

    public synchronized void updateData() throws SQLException {
        questionMsgList.clear();
        articleMsgList.clear();
        momentMsgList.clear();
        bestMsgList.clear();
        wishMsgList.clear();
        wishCardMsgList.clear();
        bangbangjiangCount=0;
        try {
            List<NotifyMsg> notifyMsgList = notifyMsgDao.getAll();
            List<MomentMsgBean> momentMsgBeans=momentMsgDao.getAll();
            if (momentMsgBeans!=null){
                momentMsgList.addAll(momentMsgBeans);
            }
            if(notifyMsgList!=null){
                for(int i=0;i<notifyMsgList.size();i++) {
                    NotifyMsg notifyMsg = notifyMsgList.get(i);
                    int modelType = notifyMsg.getModel_type();
                    String modelGroup = notifyMsg.getModel_group();
                    if (modelGroup.equals("question")) {

                        QuestionMsg msg = findQuestionMsg(notifyMsg);
                        if (msg == null) {
                            msg = new QuestionMsg();
                            msg.setId(notifyMsg.getValue());
                            msg.setTitle(notifyMsg.getMessage());
                            switch (modelType){
                                case 102:
                                    msg.setTypeCount102(1);
                                    break;
                                case 104:
                                    msg.setTypeCount104(1);
                                    break;
                                case 105:
                                    msg.setTypeCount105(1);
                                    break;
                                case 107:
                                    msg.setTypeCount107(1);
                                    break;
                                case 110:
                                    msg.setTypeCount110(1);
                                    break;
                                case 116:
                                    msg.setTypeCount116(1);
                                    break;
                            }
                            questionMsgList.add(msg);

                        } else {
                            switch (modelType){
                                case 102:
                                    msg.setTypeCount102(msg.getTypeCount102()+1);
                                    break;
                                case 104:
                                    msg.setTypeCount104(msg.getTypeCount104()+1);
                                    break;
                                case 105:
                                    msg.setTypeCount105(msg.getTypeCount105()+1);
                                    break;
                                case 107:
                                    msg.setTypeCount107(msg.getTypeCount107()+1);
                                    break;
                                case 110:
                                    msg.setTypeCount110(msg.getTypeCount110() + 1);
                                    break;
                                case 116:
                                    msg.setTypeCount116(msg.getTypeCount116()+1);
                                    break;
                            }

                        }
                    }  else if (modelGroup.equals("article")) {
                        ArticleMsg msg = findArticleMsg(notifyMsg);
                        if (msg == null) {
                            msg = new ArticleMsg();
                            msg.setId(notifyMsg.getValue());
                            msg.setTitle(notifyMsg.getMessage());
                            switch (modelType){
                                case 117:
                                    msg.setCommentCount(1);
                                    break;
                                case 118:
                                    msg.setAtCount(1);
                                    break;
                                case 119:
                                    msg.setLikeCount(1);
                                    break;
                            }
                            articleMsgList.add(msg);

                        } else {
                            switch (modelType){
                                case 117:
                                    msg.setCommentCount(msg.getCommentCount()+1);
                                    break;
                                case 118:
                                    msg.setAtCount(msg.getAtCount()+1);
                                    break;
                                case 119:
                                    msg.setLikeCount(msg.getLikeCount()+1);
                                    break;
                            }

                        }
                    } else if(modelGroup.equals("wish")){
                        WishMsg msg = findWishMsg(notifyMsg);
                        if (msg == null) {
                            msg = new WishMsg();
                            msg.setId(notifyMsg.getValue());
                            msg.setTitle(notifyMsg.getMessage());
                            switch (modelType){
                                case 181:
                                    msg.setTypeCount181(1);
                                    break;
                                case 182:
                                    msg.setTypeCount182(1);
                                    break;
                            }
                            wishMsgList.add(msg);

                        } else {
                            switch (modelType){
                                case 181:
                                    msg.setTypeCount181(msg.getTypeCount181()+1);
                                    break;
                                case 182:
                                    msg.setTypeCount182(msg.getTypeCount182()+1);
                                    break;
                            }

                        }
                    }
                    if (modelGroup.equals("best")){
                        QuestionMsg msg=new QuestionMsg();
                        msg.setId(notifyMsg.getValue());
                        msg.setTitle(notifyMsg.getMessage());
                        msg.setTypeCount109(1);
                        bestMsgList.add(msg);
                    }
                    if (modelGroup.equals("wish_card")){
                        WishMsg msg=new WishMsg();
                        msg.setId(notifyMsg.getValue());
                        msg.setTitle(notifyMsg.getMessage());
                        msg.setTypeCount184(1);
                        wishCardMsgList.add(msg);
                    }else{
                        if (modelType==100){
                            bangbangjiangCount=notifyMsg.getValue();
                        }
                    }
                }
            }
            EventBus.getDefault().post(new IntEvent(1012));
        } catch (Exception e){
            questionMsgList.clear();
            articleMsgList.clear();
            momentMsgList.clear();
            wishMsgList.clear();
            wishCardMsgList.clear();
            bangbangjiangCount=0;
        }
    }

    private QuestionMsg findQuestionMsg(NotifyMsg notifyMsg) {
        for(QuestionMsg msg:questionMsgList){
            if (msg.getId()==notifyMsg.getValue()){
                return msg;
            }
        }
        return null;
    }

    private ArticleMsg findArticleMsg(NotifyMsg notifyMsg) {
        for(ArticleMsg msg:articleMsgList){
            if (msg.getId()==notifyMsg.getValue()){
                return msg;
            }
        }
        return null;
    }

    private WishMsg findWishMsg(NotifyMsg notifyMsg) {
        for(WishMsg msg:wishMsgList){
            if (msg.getId()==notifyMsg.getValue()){
                return msg;
            }
        }
        return null;
    }

    public List<QuestionMsg> getQuestionMsgList() {
        return questionMsgList;
    }

    public List<QuestionMsg> getBestMsgList() {
        return bestMsgList;
    }

    public List<ArticleMsg> getArticleMsgList() {
        return articleMsgList;
    }

    public List<WishMsg> getWishMsgList() {
        return wishMsgList;
    }

    public List<WishMsg> getWishCardMsgList() {
        return wishCardMsgList;
    }

    public List<MomentMsgBean> getMomentMsgList() {
        return momentMsgList;
    }

    public int getBangbangjiangCount() {
        return bangbangjiangCount;
    }

    private void deleteById(int id,String delMsgType) throws SQLException {
        notifyMsgDao.deleteById(delMsgType,id);
    }

    public void deleteByType(String delMsgType) throws SQLException {
        notifyMsgDao.deleteByType(delMsgType);
    }

    public void clearMsgById(int id,String delMsgType) {
        new Thread(new ClearMsgByIdRunnable(this, id, delMsgType)).start();
        clearMsgFromNet(id,delMsgType);

    }

    public void clearAllMsgByType(String delMsgType) {
        new Thread(new ClearMsgByTypeRunnable(this, delMsgType)).start();
        clearMsgFromNet(0,delMsgType);
    }

    public void deleteAllMsg(){
        new Thread(new DeleteAllMsgRunnable(this)).start();
    }
    public void delete(List<QuestionMsg> list) throws SQLException {
        notifyMsgDao.delete(list);
    }


    public void clearMsgFromNet(int id, String delMsgType){
        int type=1;
        if (delMsgType.equals("question")){
            type=1;
        }else if (delMsgType.equals("article")){
            type=2;
        }else if (delMsgType.equals("moment")){
            return;
        }else if (delMsgType.equals("question_article")){
            type=4;
        }else if (delMsgType.equals("best")){
            type=5;
        }else if (delMsgType.equals("wish_card")){
            type=6;
        }else if (delMsgType.equals("all")){
            type=10;
        }else{
            return;
        }
        MessageRetrofitUtil.updateMsgStatus(context,id,type,new MsgStatusCallback(this,context));

    }

    public void deleteAllMomentMsg() {
        new Thread(new DeleteAllMomentMsgRunnable(this)).start();
    }
    public void deleteMomentMsgById(final int id){
        new Thread(new DeleteMomentMsgByIdRunnable(this,id)).start();
    }


}
