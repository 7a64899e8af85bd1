/*
 * Stores collected articles and channels in the SQLite file "localArticles.db" through
 * MySqliteHelper, whose onCreate builds the local_articles and local_channels tables. Each method
 * gets a database handle, runs one insert, delete, update or query, and closes the handle before
 * returning. No connection is held between calls; the helper opens the file again on the next
 * request. Query methods copy cursor rows into LocalArticlesBean or LocalChannelsBean objects, or
 * return only a row count. queryArticleAllChannel builds channel beans whose ids are positions in
 * the result. Inserts never check for an existing row, and queryArticleByChannelKeyAndIid and
 * queryChannelByChannelId report how many matching rows are already stored.
 */
package ai.mychannel.android.phone.sharedpreference.db;

import ai.mychannel.android.phone.bean.CollectArticlesBean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocalArticlesDao {
    private Context context;
    private SQLiteOpenHelper helper;
    public LocalArticlesDao(Context context){
        this.context=context;
        // Opens at version 1 with no cursor factory. Because MySqliteHelper.onUpgrade is empty,
        // raising this number would leave existing tables unchanged.
        helper=new MySqliteHelper(context,"localArticles.db",null,1);
    }

    /*
    *插入文章
     */
    public void insertArticle(LocalArticlesBean articlesBean){
        SQLiteDatabase db=helper.getWritableDatabase();
        Log.i("MYSQLITEHELPER","after get db");
        // Values are bound as ? parameters, not joined into the SQL text, so quotes inside the
        // article cannot break the statement. id is omitted, so SQLite assigns it as the rowid
        // alias.
        db.execSQL("insert into local_articles(channelKey, channelName, iid, article) values(?,?,?,?)",new Object[]{articlesBean.getChannelKey(),articlesBean.getChannelName(),articlesBean.getIid(),articlesBean.getArticle()});
        db.close();
    }

    /*
    *插入频道
     */
    public void insertChannel(LocalChannelsBean channelsBean){
        SQLiteDatabase db=helper.getWritableDatabase();
        Log.i("MYSQLITEHELPER","after get db");
        // As with articles, inserting the same channelId twice stores two rows.
        db.execSQL("insert into local_channels(channelId, isCollect, channel) values(?,?,?)",new Object[]{channelsBean.getChannelId(),channelsBean.getIsCollect(),channelsBean.getChannel()});
        db.close();
    }

    /**
     * @功能 删除文章
     */
    public int deleteArticle(String channelKey,String iid){
        SQLiteDatabase db=helper.getWritableDatabase();
        // Returns the number of rows removed. 0 means nothing matched both keys, and more than 1
        // is possible because inserts allow duplicates.
        int i=db.delete("local_articles","channelKey = ? and iid = ?",new String[]{channelKey,iid});
        db.close();

        return i;
    }

    /**
     * @功能 按channelId删除频道
     */
    public void deleteChannel(String channelId){
        SQLiteDatabase db=helper.getWritableDatabase();
        // Removes every row with this channelId, duplicates included.
        db.delete("local_channels","channelId = ?",new String[]{channelId});
        db.close();
    }

    public void updataChannel(int isCollect,String channelId){
        SQLiteDatabase db=helper.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("isCollect",isCollect);
        // Sets isCollect on every row with this channelId. The affected-row count is discarded, so
        // an unknown id changes nothing and raises no error.
        db.update("local_channels",values,"channelId = ?",new String[]{channelId});
        db.close();
    }
    /**
     * @功能 清空采集文章表数据
     */
    public void deleteArticleAll(){
        SQLiteDatabase db=helper.getWritableDatabase();
        // A null where clause deletes all rows but keeps the table.
        db.delete("local_articles",null,null);
        db.close();
    }

    /**
     * @功能 清空采集频道表数据
     */
    public void deleteChannelAll(){
        SQLiteDatabase db=helper.getWritableDatabase();
        db.delete("local_channels",null,null);
        db.close();
    }

    /**
     * @功能 按channelKey查询文章
     */
    public List<LocalArticlesBean> queryArticleByChannelKey(String channelKey){
        // A writable handle is used even for reads; the cursor is closed before the database.
        SQLiteDatabase db=helper.getWritableDatabase();
        Cursor cursor=db.query("local_articles",new String[]{"channelKey","channelName","iid","article"},"channelKey = ?",new String[]{channelKey},null,null,null);
        // Column indexes are looked up once, before the loop. Here they follow the projection
        // order, 0 to 3.
        int channelKeyIndex=cursor.getColumnIndex("channelKey");
        int channelNameIndex=cursor.getColumnIndex("channelName");
        int iidIndex=cursor.getColumnIndex("iid");
        int articleIndex=cursor.getColumnIndex("article");
        List<LocalArticlesBean> localArticlesBeanList=new ArrayList<>();
        // The cursor starts before the first row. An empty result skips the loop and returns an
        // empty list, never null.
        while (cursor.moveToNext()){
            String key=cursor.getString(channelKeyIndex);
            String name=cursor.getString(channelNameIndex);
            String iid=cursor.getString(iidIndex);
            String article=cursor.getString(articleIndex);
            LocalArticlesBean localArticlesBean=new LocalArticlesBean();
            localArticlesBean.setChannelKey(key);
            localArticlesBean.setChannelName(name);
            localArticlesBean.setIid(iid);
            localArticlesBean.setArticle(article);
            localArticlesBeanList.add(localArticlesBean);
        }
        cursor.close();
        db.close();
        return localArticlesBeanList;
    }




    /**
     * @功能 按channelKey和iid查询文章数量
     */
    public int queryArticleByChannelKeyAndIid(String channelKey,String iid){
        SQLiteDatabase db=helper.getWritableDatabase();
        // A null iid becomes "", so it matches rows whose iid is the empty string. Rows holding
        // SQL NULL never satisfy "iid = ?".
        Cursor cursor=db.query("local_articles",new String[]{"channelKey","channelName","iid","article"},"channelKey = ? and iid = ?",new String[]{channelKey,iid==null?"":iid},null,null,null);
        // Only the row count is used; the projected columns are never read. For example, inserting
        // the same article twice makes this return 2.
        int  in=cursor.getCount();
        cursor.close();
        db.close();
        return in;
    }

    /**
     * @功能 按channelId查询频道数量
     */
    public int queryChannelByChannelId(String channelId){
        SQLiteDatabase db=helper.getWritableDatabase();
        Cursor cursor=db.query("local_channels",new String[]{"channelId","isCollect","channel"},"channelId = ?",new String[]{channelId},null,null,null);
        // Uses the same counting approach for channels. Any value above 0 means the channelId is
        // already stored.
        int  in=cursor.getCount();
        cursor.close();
        db.close();
        return in;
    }

    /**
     * @功能 查询本地所有的频道信息（关键词搜索，查询频道）
     */
    public ArrayList<CollectArticlesBean.DataBean.ChannelBean> queryArticleAllChannel(){
        SQLiteDatabase db=helper.getWritableDatabase();

        ArrayList<CollectArticlesBean.DataBean.ChannelBean> beanArrayList = new ArrayList<>();
        // The leading true makes this SELECT DISTINCT over (channelName, channelKey). For example,
        // 5 article rows spread over 2 channels give 2 beans. A key stored under two different
        // names appears once for each name.
        Cursor cursor=db.query(true,"local_articles",new String[]{"channelName","channelKey"},null, null, null, null, null, null);

        int channelNameIndex=cursor.getColumnIndex("channelName");
        int channelKeyIndex=cursor.getColumnIndex("channelKey");
        // Each bean's id is its position in this result (0, 1, 2 and so on), not a database id.
        // The ids shift whenever the set of channels changes.
        int i=0;
        while (cursor.moveToNext()){
            String channelName=cursor.getString(channelNameIndex);
            String channelKey=cursor.getString(channelKeyIndex);
            Log.e("queryChannel",channelName+";;"+channelKey);

            CollectArticlesBean.DataBean.ChannelBean bean = new CollectArticlesBean.DataBean.ChannelBean();
            bean.setId(i);
            bean.setName(channelName);
            bean.setKey(channelKey);
            beanArrayList.add(bean);

            i++;
        }
        // The cursor and database are closed, as in the other methods.
        cursor.close();
        db.close();
        return beanArrayList;

    }

    /**
     * @功能 查询本地按关键字查询文章（关键词搜索，查询文章）
     */
    public List<LocalArticlesBean> queryArticleAllByKeyAndKeyword(String channelKey, String keyword){
        SQLiteDatabase db=helper.getWritableDatabase();
        Cursor cursor;
        // "".equals(null) returns false rather than throwing, so this order is fine. Either an
        // empty or a null key searches every channel.
        if ("".equals(channelKey) || channelKey == null ){
            // The keyword is wrapped in % for a substring match. Any % or _ inside it still acts
            // as a wildcard, a null keyword becomes the text "null", and SQLite's LIKE ignores
            // case only for ASCII letters.
            cursor = db.query("local_articles", new String[]{"channelKey", "channelName", "iid", "article"}, "article like ?", new String[]{"%"+keyword+"%"}, null, null, null);

        }else{
            cursor = db.query("local_articles",new String[]{"channelKey","channelName","iid","article"},"channelKey = ? and article like ?",new String[]{channelKey,"%"+keyword+"%"},null,null,null);
        }
        int channelKeyIndex=cursor.getColumnIndex("channelKey");
        int channelNameIndex=cursor.getColumnIndex("channelName");
        int iidIndex=cursor.getColumnIndex("iid");
        int articleIndex=cursor.getColumnIndex("article");
        List<LocalArticlesBean> localArticlesBeanList=new ArrayList<>();
        while (cursor.moveToNext()){
            String key=cursor.getString(channelKeyIndex);
            String name=cursor.getString(channelNameIndex);
            String iid=cursor.getString(iidIndex);
            String article=cursor.getString(articleIndex);
            LocalArticlesBean localArticlesBean=new LocalArticlesBean();
            localArticlesBean.setChannelKey(key);
            localArticlesBean.setChannelName(name);
            localArticlesBean.setIid(iid);
            localArticlesBean.setArticle(article);
            localArticlesBeanList.add(localArticlesBean);
        }
        cursor.close();
        db.close();
        return localArticlesBeanList;
    }




    /**
     * @功能 查询本地文章表所有数据
     */
    public List<LocalArticlesBean> queryArticleAll(){
        SQLiteDatabase db=helper.getWritableDatabase();
        // With no where clause and no ordering, rows come back in whatever order SQLite chooses.
        Cursor cursor=db.query("local_articles",new String[]{"channelKey","channelName","iid","article"},null, null, null, null, null);
        int channelKeyIndex=cursor.getColumnIndex("channelKey");
        int channelNameIndex=cursor.getColumnIndex("channelName");
        int iidIndex=cursor.getColumnIndex("iid");
        int articleIndex=cursor.getColumnIndex("article");
        List<LocalArticlesBean> localArticlesBeanList=new ArrayList<>();
        while (cursor.moveToNext()){
            String key=cursor.getString(channelKeyIndex);
            String name=cursor.getString(channelNameIndex);
            String iid=cursor.getString(iidIndex);
            String article=cursor.getString(articleIndex);
            LocalArticlesBean localArticlesBean=new LocalArticlesBean();
            localArticlesBean.setChannelKey(key);
            localArticlesBean.setChannelName(name);
            localArticlesBean.setIid(iid);
            localArticlesBean.setArticle(article);
            localArticlesBeanList.add(localArticlesBean);
        }
        cursor.close();
        db.close();
        return localArticlesBeanList;
    }

    /**
     * @功能 查询本地频道表所有数据
     */
    public List<LocalChannelsBean> queryChannelAll(){
        SQLiteDatabase db=helper.getWritableDatabase();
        Cursor cursor=db.query("local_channels",new String[]{"channelId","isCollect","channel"},null, null, null, null, null);
        int channelIdIndex=cursor.getColumnIndex("channelId");
        int isCollectIndex=cursor.getColumnIndex("isCollect");
        int channelIndex=cursor.getColumnIndex("channel");
        List<LocalChannelsBean> localChannelsBeanList=new ArrayList<>();
        while (cursor.moveToNext()){
            String channelId=cursor.getString(channelIdIndex);
            // Read as an int to match the column's INTEGER affinity, the same value updataChannel
            // writes.
            int isCollect=cursor.getInt(isCollectIndex);
            String channel=cursor.getString(channelIndex);
            LocalChannelsBean localChannelsBean=new LocalChannelsBean();
            localChannelsBean.setChannelId(channelId);
            localChannelsBean.setIsCollect(isCollect);
            localChannelsBean.setChannel(channel);

            localChannelsBeanList.add(localChannelsBean);
        }
        cursor.close();
        db.close();
        return localChannelsBeanList;
    }
}
