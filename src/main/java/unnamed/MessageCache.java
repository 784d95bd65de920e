/*
 * Keeps message ids with a read flag in the SQLite table message and answers read and unread
 * lookups by msgId. The constructor must run before any other method, because it sets up the
 * database handle that all of them use. That handle sits in static fields shared by every
 * instance.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.garrilix.mvp.data.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

public class MessageCache  {
    private  static Context context;
    private static SQLiteDatabase database;

    public MessageCache(Context context) {
        MessageCache.context = context;
        DatabaseManager.init(new MessageDbHelper(MessageCache.context));
        // Each construction overwrites both static fields, so all instances use the database from
        // the latest constructor call.
        database = DatabaseManager.getInstance().getWritableDatabase();//得到database

    }


    public void insert(MessageBean messageBean){
        // A null database or bean skips the insert silently, and no duplicate check is made, so
        // callers can test exists first.
        if (database != null && messageBean != null){
            database.execSQL("insert into message(msgId,isRead) " +
                    "values(?,?)",new Object[]{messageBean.getMsgId(),messageBean.getIsRead()});
        }
    }


    public void close(){
        if (database != null && database.isOpen()){
            DatabaseManager.getInstance().close();
        }
    }

    /**
     * Reads every row into new beans, keeping isRead as its stored text; an empty table gives an
     * empty list.
     */
    public List<MessageBean> queryAll(){
        List<MessageBean> list = new ArrayList<>();
        Cursor cursor = database.query("message",null,null,
                null,null,null,null);
        while (cursor.moveToNext()){
            MessageBean messageBean = new MessageBean();
            messageBean.setMsgId(cursor.getString(cursor.getColumnIndex("msgId")));
            messageBean.setIsRead(cursor.getString(cursor.getColumnIndex("isRead")));
            list.add(messageBean);
        }
        cursor.close();
        return list;
    }

    /**
     * Filtering happens in Java after reading the whole table: only rows whose isRead text is
     * exactly "0" are kept.
     */
    public List<MessageBean> queryUnread(){
        List<MessageBean> list = new ArrayList<>();
        Cursor cursor = database.query("message",null,null,
                null,null,null,null);
        while (cursor.moveToNext()){
            String isRead = cursor.getString(cursor.getColumnIndex("isRead"));
            if (isRead.equals("0")){
                MessageBean messageBean = new MessageBean();
                messageBean.setMsgId(cursor.getString(cursor.getColumnIndex("msgId")));
                messageBean.setIsRead(isRead);
                list.add(messageBean);
            }
        }
        cursor.close();
        return list;
    }

    public void deleteAll(){
        database.execSQL("delete from message");
    }

    /**
     * True only when the first row matching msgId reads as "1". For example, the integer 1 written
     * by markAsRead reads back as "1". An empty id or an unknown id gives false.
     */
    public boolean isRead(String msgId){
        if (database != null && !TextUtils.isEmpty(msgId)){
            Cursor cursor = database.rawQuery("select * from message where msgId=? ", new String[]{msgId});
            if (cursor.moveToNext()){
                String isRead = cursor.getString(cursor.getColumnIndex("isRead"));
                cursor.close();
                if (isRead.equals("1")){
                    return true;
                }
            } else {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * One matching row is enough: the first loop pass closes the cursor and returns true.
     */
    public boolean exists(String msgId){
        if (database != null && !TextUtils.isEmpty(msgId)){
            Cursor cursor = database.rawQuery("select * from message where msgId=? ", new String[]{msgId});
            while (cursor.moveToNext()){
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

    /**
     * An id with no row changes nothing and does not insert one.
     */
    public void markAsRead(String msgId){
        if (database != null && !TextUtils.isEmpty(msgId)){
            database.execSQL("update message set isRead=? where msgId=?", new Object[]{1, msgId});
        }
    }

}
