/*
 * Keeps a per-user SQLite cache of chat messages, per-conversation summaries and contacts, with
 * every query filtered by the userid column. Chat rows go into message_chat. message_summary holds
 * the last message and the local and remote unread counts for each userid and outerid pair:
 * saveMessageSummary updates an existing pair before inserting, and refreshSummary rebuilds a pair
 * from its newest chat row. attention_custom holds contacts, matched either by a nonzero custid or
 * by cid. Each method opens the database from the helper inside synchronized(dbHelper), closes it
 * before leaving, and catches every exception, returning its default value instead.
 */
package com.prisavan.message.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.prisavan.message.ChatMessage;
import com.prisavan.message.MessageType;
import com.prisavan.message.model.AttentionCustom;
import com.prisavan.util.CommonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDao {

	/**
	 * Every database access in this class runs inside synchronized(dbHelper), so calls on DAOs
	 * that share this helper object run one at a time.
	 */
	private MessageDbHelper dbHelper;
	
	public MessageDao(Context context){
		dbHelper=MessageDbHelper.getInstance(context);
	}
	
	/*********** 会话消息 *************/
	/**
	 * 保存消息摘要。已存在则更新，否则新增。
	 * @param sid
	 * @param userid
	 * @param time
	 * @param msg
	 * @param outerid
	 * @param outertype
	 * @param outername
	 * @param msgtype
	 * @param inout
	 * @param avatar
	 * @param isAll
	 * @param unreadCount
	 * @return 0表示更新，1表示新增，-1表示失败
	 */
	public synchronized int saveMessageSummary(long sid,String userid,String time,String msg,String outerid,int outertype,String outername,int msgtype,boolean inout,String avatar,boolean isAll,int unreadCount){
		// Stays -1 when the update or insert changes no row, or when an exception is caught.
		int ret=-1;
		try {
	    	// The method is also synchronized on this DAO, so a call holds both the DAO lock and
	    	// the helper lock.
	    	synchronized (dbHelper) {
	    		String where="userid = ? and outerid = ?";
	        	String[] items=new String[]{userid,outerid};
	    		//------------ 判断是否已经保存过该[客户摘要] START --------------
	    		SQLiteDatabase db=dbHelper.getWritableDatabase();          	
	        	ContentValues cv=new ContentValues();
				cv.put("sid", sid);
	        	cv.put("time", time);
	    		cv.put("msg", msg);
	    		// A null or empty name or avatar is left out of the values, so an update keeps the
	    		// stored one instead of blanking it.
	    		if(outername!=null && !"".equals(outername))
	    			cv.put("outername", outername);
	        	cv.put("msgtype", msgtype);
	        	cv.put("inout", inout);
	        	if(avatar!=null && !"".equals(avatar)){
	        		cv.put("avatar", avatar);
	        	}
				// Only the counters are read back; their current values feed the increments below.
				Cursor c=db.query("message_summary", new String[]{"unreadlocal","alllocal","unreadremote"}, where, items, null, null, null);
				if (c.moveToNext()) {
					//--------- 更新客户摘要 START ---------
					if(isAll){
						cv.put("alllocal", c.getInt(c.getColumnIndex("alllocal"))+1);
						if(inout)
							cv.put("unreadlocal", c.getInt(c.getColumnIndex("unreadlocal"))+1);
					}else{
						// A remote count replaces the stored value rather than adding to it.
						cv.put("unreadremote", unreadCount);
					}
	            	long effect=db.update("message_summary", cv, "userid=? and outerid=?", items);
	            	if(effect>0){
	            		ret=0;
					}
				}else{    				
					//--------- 新增客户摘要 START -----------
					cv.put("userid", userid);
					cv.put("outerid", outerid);
					cv.put("outertype",outertype);
					if(isAll){//本地信息
						cv.put("alllocal", 1);
						if(inout)//接收
							cv.put("unreadlocal", 1);
					}else{
						cv.put("unreadremote", unreadCount);
					}
					// SQLite returns -1 when the insert fails, which leaves ret at -1.
					long rowid=db.insert("message_summary", "_id", cv);
					if(rowid>0){
						ret=1;
					}
				}
				c.close();
				db.close();
	    	 }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 保存消息。sid为0的接收消息不保存，已存在相同sid的消息不重复保存
	 * @param userid
	 * @param message
	 * @return
	 */
	public long insertChatMessage(String userid,ChatMessage message){
		// Stays 0 when the message is skipped, already stored, or an exception is caught; a failed
		// insert returns -1.
		long rowid=0;
		try {
        	// Outgoing messages are stored even with sid 0, since the server id may not be known
        	// yet.
        	if(message.getSid()!=0 || !message.isIncoming()){//sid为0的接收消息不保存
        		synchronized (dbHelper) {
                	// Because of "sid>0", rows with sid 0 never match, so an outgoing message with
                	// sid 0 is always inserted as a new row.
                	String where="userid = ? and sid=? and sid>0";//消息ID大于0
                	String[] items=new String[]{userid,message.getSid()+""};
            		//------------ 判断是否已经保存过该[消息] START --------------
            		SQLiteDatabase db=dbHelper.getWritableDatabase();          	
            		boolean isExist=false;
        			Cursor c=db.query("message_chat", 
        					new String[]{"_id"}, 
        					where, items, null, null, null);
        			while (c.moveToNext()) {
                    	isExist=true;
        				break;
        			}
        			if(!isExist){//该消息还未保存过
                    	ContentValues cv=new ContentValues();
                    	cv.put("userid", userid);
                    	// The time is parsed and re-formatted with the same pattern, so the stored
                    	// text always has this fixed layout; because the layout runs from year
                    	// down to second, sorting these strings as text sorts them by time.
                    	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    	Date date = null;
            			try {
            				date = format.parse(message.getDateTime());
            			} catch (ParseException e) {
            				e.printStackTrace();
            			}
            			// An unparseable date falls back to the current time, so the row still
            			// gets a valid timestamp.
            			if(date == null)
            				date = new Date();
            			String stime = format.format(date);
            			cv.put("sid", message.getSid());
                    	cv.put("lsid", message.getLsid());
                    	cv.put("time", stime);
                    	cv.put("fileurl", message.getFileUrl());
                    	cv.put("filepath", message.getFilePath());
                    	cv.put("msg", message.getMsg());
                    	cv.put("outerid", message.getOuterId());
                    	cv.put("outertype", message.getOuterType());
                    	cv.put("outername", message.getOuterName());
                    	cv.put("msgtype", message.getMsgType().getValue());
                    	cv.put("inout", message.isIncoming());
                    	cv.put("isdone", message.isDone());
                    	cv.put("avatar", message.getAvatar());
                    	// The returned _id is the key that getChatMessage and the update methods
                    	// below take as their id argument.
                    	rowid=db.insert("message_chat", "_id", cv);
        			}
        			c.close();
        			db.close();
            	}		
        	}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return rowid;
	}
	
	/**
	 * 获取指定的消息
	 * @param id
	 * @return
	 */
	public ChatMessage getChatMessage(long id){
		// Stays null when no row has this _id or an exception is caught.
		ChatMessage message=null;
		try {
        	synchronized (dbHelper) {
        		String where="_id = ?";
            	String[] items=new String[]{String.valueOf(id)};
        		SQLiteDatabase db=dbHelper.getReadableDatabase();          	
    			// Reads the same column list as listChatMessages and builds the message in the
    			// same way.
    			Cursor c=db.query("message_chat", 
    					new String[]{"_id","sid","lsid","userid","time","fileurl","filepath","msg","outerid","outertype","outername","msgtype","inout","isdone","avatar"}, 
    					where, items, null, null, "time");
    			while (c.moveToNext()) {
    				long _id=c.getLong(c.getColumnIndex("_id"));
                	long sid=c.getLong(c.getColumnIndex("sid"));
                	long lsid=c.getLong(c.getColumnIndex("lsid"));
                	String userid=c.getString(c.getColumnIndex("userid"));
                	String time=c.getString(c.getColumnIndex("time"));                	
                	String fileurl=c.getString(c.getColumnIndex("fileurl"));
                	String filepath=c.getString(c.getColumnIndex("filepath"));
                	String msg=c.getString(c.getColumnIndex("msg"));
                	String outerid=c.getString(c.getColumnIndex("outerid"));
                	int outertype=c.getInt(c.getColumnIndex("outertype"));
                	String outername=c.getString(c.getColumnIndex("outername"));
                	int msgtype=c.getInt(c.getColumnIndex("msgtype"));
                	int inout=c.getInt(c.getColumnIndex("inout"));
                	int isdone=c.getInt(c.getColumnIndex("isdone"));
                	String avatar=c.getString(c.getColumnIndex("avatar"));
                	// The first constructor argument is the local _id as a string; sid and lsid
                	// are applied after construction.
                	message=new ChatMessage(_id+"",msg, outerid, outertype, outername, MessageType.fromValue(msgtype), time, filepath, fileurl, inout!=0, isdone!=0, avatar);
                	if(message.getMsgType()==MessageType.Image){//如果是图片，则包含width,height解析为extra图片
                		try {
                			// For image messages, msg is expected to be JSON;
                			// {"width":640,"height":480} gives extra = [640, 480]. If msg is not
                			// JSON, the JSONException is caught and the message is returned
                			// without extra.
                			JSONObject jsonobj=new JSONObject(message.getMsg());
                			if(jsonobj.has("width") && jsonobj.has("height")){
                				int[] extra=new int[2];
                				extra[0]=jsonobj.getInt("width");
                				extra[1]=jsonobj.getInt("height");
                				message.setExtra(extra);//传递大图片的原始宽度、高度
                			}
    					} catch (JSONException e) {
    						e.printStackTrace();
    					}
                	}
            		// The server sid goes into setId and lsid into setTime, after the constructor
            		// has run.
            		message.setId(sid);
        			message.setTime(lsid);
        			break;
    			}
    			c.close();
    			db.close();
        	}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return message;
	}
	
	/**
	 * 获取Chat Message列表
	 * @param userid
	 * @param outerid
	 * @param limit 条数
	 * @param start 偏移量
	 * @return
	 */
	public List listChatMessages(String userid,String outerid,int limit,int start){
		// Stays null only when an exception is thrown before the list is created.
		List list=null;
		try {
        	synchronized (dbHelper) {
            	String where="userid = ? and outerid=?";
            	String[] items=new String[]{userid,outerid};
        		SQLiteDatabase db=dbHelper.getReadableDatabase();          	
    			// The limit string is SQLite's "offset,count" form, so start is the number of
    			// newest rows to skip and limit is the page size.
    			Cursor c=db.query("message_chat", 
    					new String[]{"_id","sid","lsid","userid","time","fileurl","filepath","msg","outerid","outertype","outername","msgtype","inout","isdone","avatar"}, 
    					// By time, so rows not sent yet (sid 0) keep their place among the others.
    					where, items, null, null, "time desc,_id desc",start+","+  limit);
    			// Each page is read newest-first and every row is added at index 0, so the
    			// returned page is oldest-first. For example, with start 0 and limit 3 over times
    			// t1..t5, rows t5, t4, t3 are read and the list ends up t3, t4, t5.
    			list=new ArrayList();
    			while (c.moveToNext()) {
    				long _id=c.getLong(c.getColumnIndex("_id"));
                	long sid=c.getLong(c.getColumnIndex("sid"));
                	long lsid=c.getLong(c.getColumnIndex("lsid"));
                	String userid_c=c.getString(c.getColumnIndex("userid"));
                	String time=c.getString(c.getColumnIndex("time"));
                	String fileurl=c.getString(c.getColumnIndex("fileurl"));
                	String filepath=c.getString(c.getColumnIndex("filepath"));
                	String msg=c.getString(c.getColumnIndex("msg"));
                	String outerid_c=c.getString(c.getColumnIndex("outerid"));
                	int outertype_c=c.getInt(c.getColumnIndex("outertype"));
                	String outername=c.getString(c.getColumnIndex("outername"));
                	int msgtype=c.getInt(c.getColumnIndex("msgtype"));
                	int inout=c.getInt(c.getColumnIndex("inout"));
                	int isdone=c.getInt(c.getColumnIndex("isdone"));
                	String avatar=c.getString(c.getColumnIndex("avatar"));
                	ChatMessage message=new ChatMessage(_id+"",msg, outerid, outertype_c, outername, MessageType.fromValue(msgtype), time, filepath, fileurl, inout!=0, isdone!=0, avatar);
                	if(message.getMsgType()==MessageType.Image){//如果是图片，则包含width,height解析为extra图片
                		try {
                			JSONObject jsonobj=new JSONObject(message.getMsg());
                			if(jsonobj.has("width") && jsonobj.has("height")){
                				int[] extra=new int[2];
                				extra[0]=jsonobj.getInt("width");
                				extra[1]=jsonobj.getInt("height");
                				message.setExtra(extra);
                			}
    					} catch (JSONException e) {
    						e.printStackTrace();
    					}
                	}
            		message.setId(sid);
        			message.setTime(lsid);
        			list.add(0, message);
    			}
    			c.close();
    			db.close();
        	}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return list;
	}
	
	/**
	 * 刷新摘要。将最近一条消息更新至摘要表中，并清空未读数
	 * @param userid
	 * @param outerid
	 */
	public void refreshSummary(String userid,String outerid){
		try {
	    	synchronized (dbHelper) {
	    		SQLiteDatabase db=dbHelper.getWritableDatabase();          	
	    		String where="userid = ? and outerid = ?";
	        	String[] items=new String[]{userid,outerid};
	        	// The unread counters are zeroed in every case; the last-message fields are added
	        	// only if a chat row exists.
	        	ContentValues cv=new ContentValues();
	        	cv.put("unreadlocal", 0);
	        	cv.put("unreadremote", 0);
	        	//第一步：将未读数默认为0
	    		Cursor c=db.query("message_chat", 
	    				new String[]{"msg","time","inout","msgtype"}, 
	    				where, items, null, null, "time desc","0,1");
	    		// "time desc" with limit "0,1" gives only the newest chat row of this
	    		// conversation.
	    		while (c.moveToNext()) {
	        		cv.put("msg", c.getString(c.getColumnIndex("msg")));
	        		cv.put("time", c.getString(c.getColumnIndex("time")));
	        		cv.put("inout", c.getInt(c.getColumnIndex("inout")));
	        		cv.put("msgtype", c.getInt(c.getColumnIndex("msgtype")));
	        		break;
	    		}
	    		// If the conversation has no chat rows, this update only clears the unread counts
	    		// and keeps the old last message.
	    		db.update("message_summary", cv, where, items);
	    		c.close();
	    		db.close();
	    	}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*********** 通讯录 *************/
	public void saveAttentionCustoms(String userid,List<AttentionCustom> attentionCustoms){
		if(attentionCustoms!=null){
			try {
	        	synchronized (dbHelper) {
	        		Log.d("dbcache", "保存用户，size:"+attentionCustoms.size());
            		SQLiteDatabase db=dbHelper.getWritableDatabase();
                    // Incoming create times use the 'T'-separated form and are stored in the
                    // space-separated form that the chat tables also use.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");                    
                    SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
            		for(AttentionCustom attentionCustom:attentionCustoms){
            			Date date = null;
            			try {
            				date = format.parse(attentionCustom.getCreateTime());
            			} catch (ParseException e) {
            				e.printStackTrace();
            			}
            			if(date == null)
            				date = new Date();
            			String stime = format2.format(date);
                    	// A contact matches on a nonzero custid or on an equal cid, so a custid of
                    	// 0 never matches on its own.
                    	String where="userid=? and ((custid=? and custid<>0) or cid=?)";
            			String[] items=new String[]{userid,attentionCustom.getCustId()+"",attentionCustom.getCid()};
            			ContentValues cv=new ContentValues();
            			cv.put("aid", attentionCustom.getId());
            			cv.put("custid", attentionCustom.getCustId());
            			cv.put("cid", attentionCustom.getCid());
            			cv.put("name", attentionCustom.getName());
            			cv.put("avatar", attentionCustom.getPhoto());
            			cv.put("label", attentionCustom.getLabel());
            			cv.put("isstar", attentionCustom.isStar());
            			cv.put("createtime", stime);
            			cv.put("remark", attentionCustom.getRemark());
            			cv.put("tel", attentionCustom.getPhone());
            			// Setting isupdate to true marks this contact as present in the latest
            			// list. After markCustomsNotUpdated, this call and then
            			// deleteStaleCustoms, only contacts from the latest list remain.
            			cv.put("isupdate", true);
                		long effect=db.update("attention_custom", cv, where, items);
                		// userid is added only on insert, because a row that matched the update
                		// already has it.
                		if(effect<=0){//插入
                			cv.put("userid", userid);
                    		db.insert("attention_custom", "_id", cv);
                		}
            		}
            		db.close();
	        	}	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	
	}
	
	/**
	 * 清除未更新的用户
	 * @param userid
	 * @return
	 */
	public boolean deleteStaleCustoms(String userid){
		boolean result=false;
		try {
        	synchronized (dbHelper) {
        		// Deletes this user's contacts whose isupdate flag was written false and not set
        		// back to true by a later save.
        		String where="userid=? and isupdate=?";
        		String[] items=new String[]{userid,"0"};
        		SQLiteDatabase db=dbHelper.getWritableDatabase();
        		int effect=db.delete("attention_custom", where, items);
        		result=effect>0;
        		db.close();
        	}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	

	
	/**
	 * 将所有用户标识为未更新(isupdate)
	 * @param userid
	 * @return
	 */
	public boolean markCustomsNotUpdated(String userid){
		boolean result=false;
		try {
        	synchronized (dbHelper) {
        		String where="userid=?";
        		String[] items=new String[]{userid};
        		SQLiteDatabase db=dbHelper.getWritableDatabase();
        		ContentValues cv=new ContentValues();
        		// Clears the flag on all of this user's contacts; saveAttentionCustoms sets it
        		// again for each contact it receives.
        		cv.put("isupdate", false);
        		int effect=db.update("attention_custom", cv, where, items);
        		result=effect>0;
        		db.close();
        	}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 
	 * @param userid 用户ID
	 * @param outerid 待删除的外部源ID
	 * @return
	 */
	public boolean deleteConversation(String userid,String outerid){
		boolean result=false;
		try {
        	synchronized (dbHelper) {
        		String where="userid = ? and outerid=?";
        		String[] items=new String[]{userid,outerid};
        		SQLiteDatabase db=dbHelper.getWritableDatabase();
        		// Chat rows are deleted first, and that count is ignored.
        		db.delete("message_chat", where, items);
        		// The result reflects only whether a summary row was deleted, so a conversation
        		// with chat rows but no summary returns false.
        		int effect=db.delete("message_summary", where, items);
        		result=effect>0;
        		db.close();
        	}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 更新文本消息
	 * @param id
	 * @param message
	 * @return
	 */
	public boolean updateChatMessageText(long id,String message){
		// The text, file-path and done updates below all key on the local _id returned by
		// insertChatMessage, and each returns true only if a row changed.
		boolean result=false;
		try {
        	synchronized (dbHelper) {
        		String where="_id = ?";
        		String[] items=new String[]{id+""};
        		SQLiteDatabase db=dbHelper.getWritableDatabase();
        		ContentValues cv=new ContentValues();
        		cv.put("msg", message);
        		int effect=db.update("message_chat", cv, where, items);
        		result=effect>0;
        		db.close();
        	}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 更新图片消息
	 * @param id
	 * @param filepath
	 * @param message
	 * @return
	 */
	public boolean updateMessageTextAndFilePath(long id,String filepath,String message){
		boolean result=false;
		try {
        	synchronized (dbHelper) {
        		String where="_id = ?";
        		String[] items=new String[]{id+""};
        		SQLiteDatabase db=dbHelper.getWritableDatabase();
        		ContentValues cv=new ContentValues();
        		cv.put("filepath", filepath);
        		cv.put("msg", message);
        		int effect=db.update("message_chat", cv, where, items);
        		result=effect>0;
        		db.close();
        	}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 更新time,isdone字段，用于消息发送状态的更新
	 * @param id
	 * @param time
	 * @param isdone
	 * @return
	 */
	public boolean updateTimeAndDone(long id,String time,boolean isdone){
		boolean result=false;
		try {
        	synchronized (dbHelper) {
        		String where="_id = ?";
        		String[] items=new String[]{id+""};
        		SQLiteDatabase db=dbHelper.getWritableDatabase();
        		ContentValues cv=new ContentValues();
        		// The new time also moves the message in the time-ordered reads of
        		// listChatMessages and refreshSummary.
        		cv.put("time", time);
        		cv.put("isdone", isdone);
        		int effect=db.update("message_chat", cv, where, items);
        		result=effect>0;
        		db.close();
        	}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 更新发送状态
	 * @param id
	 * @param done
	 * @return
	 */
	public boolean updateChatMessageDone(long id,boolean done){
		boolean result=false;
		try {
        	synchronized (dbHelper) {
        		String where="_id = ?";
        		String[] items=new String[]{id+""};
        		SQLiteDatabase db=dbHelper.getWritableDatabase();
        		ContentValues cv=new ContentValues();
        		cv.put("isdone", done);
        		int effect=db.update("message_chat", cv, where, items);
        		result=effect>0;
        		db.close();
        	}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 更新ID，回填服务器消息ID
	 * @param id
	 * @param done
	 * @param sid
	 * @param lsid
	 * @return
	 */
	public boolean updateDoneAndIds(long id,boolean done,long sid,long lsid){
		boolean result=false;
		try {
        	synchronized (dbHelper) {
        		String where="_id = ?";
        		String[] items=new String[]{id+""};
        		SQLiteDatabase db=dbHelper.getWritableDatabase();
        		ContentValues cv=new ContentValues();
        		cv.put("isdone", done);
        		// Once sid is above 0, the row can match the duplicate check in insertChatMessage,
        		// so a later copy of the same server message is not stored again.
        		cv.put("sid", sid);
        		cv.put("lsid", lsid);
        		int effect=db.update("message_chat", cv, where, items);
        		result=effect>0;
        		db.close();
        	}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 清空远程未读
	 * @param userid
	 * @return
	 */
	public boolean clearUnreadRemote(String userid){
		boolean result=false;
		try {
        	synchronized (dbHelper) {
        		String where="userid=?";
        		String[] items=new String[]{userid};
        		SQLiteDatabase db=dbHelper.getWritableDatabase();
        		ContentValues cv=new ContentValues();
        		// Clears the remote unread count on every summary of this user at once; the local
        		// counts are kept.
        		cv.put("unreadremote", 0);
        		int effect=db.update("message_summary", cv, where, items);
        		result=effect>0;
        		db.close();
        	}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * 根据当前用户及自定义ID||用户ID&0，删除该用户信息
	 * @param userid
	 * @param custid
	 * @param cid
	 * @return
	 */
	public boolean deleteAttentionCustom(String userid,long custid,String cid){
		boolean result=false;
		try {
        	synchronized (dbHelper) {
        		// Uses the same match rule as saveAttentionCustoms, so it removes exactly the row
        		// that a save with these ids would update.
        		String where="userid=? and ((custid=? and custid<>0) or cid=?)";
        		String[] items=new String[]{userid,custid+"",cid};
        		SQLiteDatabase db=dbHelper.getWritableDatabase();
        		int effect=db.delete("attention_custom", where, items);
        		result=effect>0;
        		db.close();
        	}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * 更新自定义用户属性及备注名称
	 * @param userid
	 * @param custid
	 * @param cid
	 * @param label
	 * @param remark
	 * @param phone
	 * @return
	 */
	public boolean updateAttentionCustomInfo(String userid,long custid,String cid,String label,String remark,String phone){
		boolean result=false;
		try {
        	synchronized (dbHelper) {
        		SQLiteDatabase db=dbHelper.getWritableDatabase();   
        		String where="userid=? and ((custid=? and custid<>0) or cid=?)";
        		String[] items=new String[]{userid,custid+"",cid};
        		ContentValues cv=new ContentValues();
        		cv.put("label", label);
        		cv.put("remark", remark);
        		cv.put("tel", phone);
        		// Only label, remark and tel change; it returns false if no contact matches, since
        		// nothing is inserted.
        		int effect=db.update("attention_custom", cv, where, items);
        		result=effect>0;
        		db.close();
        	}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return result;
	}
	
	/**
	 * 保存用户。如果用户已存在（custid不为0且相同，或cid相同），则更新用户信息，否则插入用户。
	 * 
	 * @param userid
	 * @param attentionCustom
	 * @param onlyUpdate 是否只更新，不插入
	 * @return
	 */
	public boolean saveAttentionCustom(String userid,AttentionCustom attentionCustom,boolean onlyUpdate){
		// Holds the update's affected-row count first, then the insert's row id if an insert runs;
		// the result is true when either is positive.
		long rowid=0;
		try {
        	synchronized (dbHelper) {
        		SQLiteDatabase db=dbHelper.getWritableDatabase();   
        		String where="userid=? and ((custid=? and custid<>0) or cid=?)";
        		String[] items=new String[]{userid,attentionCustom.getCustId()+"",attentionCustom.getCid()};
        		ContentValues cv=new ContentValues();
        		cv.put("aid", attentionCustom.getId());
        		cv.put("custid", attentionCustom.getCustId());
        		cv.put("cid", attentionCustom.getCid());
        		cv.put("name", attentionCustom.getName());
        		cv.put("avatar", attentionCustom.getPhoto());
        		cv.put("label", attentionCustom.getLabel());
        		// Unlike saveAttentionCustoms, this writes neither isupdate nor createtime, so a
        		// contact inserted here has no create time.
        		cv.put("isstar", attentionCustom.isStar());
        		cv.put("remark", attentionCustom.getRemark());
        		cv.put("tel", attentionCustom.getPhone());
        		rowid=db.update("attention_custom", cv, where, items);
        		// With onlyUpdate true, a contact that does not match any row is not inserted and
        		// the method returns false.
        		if(!onlyUpdate){
        			if(rowid<=0){//插入
            			cv.put("userid", userid);
                		rowid=db.insert("attention_custom", "_id", cv);
            		}
        		}				
        		db.close();
        	}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return rowid>0;
	}
	
	/**
	 * 更新未读标识
	 * @param userid 当前登录用户ID
	 * @param outerid
	 * @param count -1表示清除未读
	 * @param isLocal
	 * @return
	 */
	public boolean updateUnreadCount(String userid,String outerid,int count,boolean isLocal){
		// Stays -1 when no summary row exists for the pair, so the method returns false without
		// creating one.
		int effect=-1;
		try {
	    	synchronized (dbHelper) {
	    		String where="userid = ? and outerid = ?";
	        	String[] items=new String[]{userid,outerid};
	    		//------------ 判断是否已经保存过该[客户摘要] START --------------
	    		SQLiteDatabase db=dbHelper.getWritableDatabase();          	
	        	ContentValues cv=new ContentValues();//更新未读数即可
				Cursor c=db.query("message_summary", new String[]{"unreadlocal","alllocal","unreadremote"}, where, items, null, null, null);
				while (c.moveToNext()) {
					int unreadlocal=c.getInt(c.getColumnIndex("unreadlocal"));
					// The local value is one less than the stored one, floored at 0; for example,
					// 3 becomes 2 and 0 stays 0.
					if(unreadlocal>0)
						unreadlocal--;
					else
						unreadlocal=0;
					// For local counts, count -1 sets unread to 0 and any other value takes one
					// off; only remote counts store count directly.
					if(isLocal){
						if(count==-1){//清除
							cv.put("unreadlocal", 0);
						}else{
							cv.put("unreadlocal", unreadlocal);
						}
					}else{
						cv.put("unreadremote", count);
					}
	            	effect=db.update("message_summary", cv, "userid=? and outerid=?", items);
					break;
				}
				c.close();
				db.close();
	    	 }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return effect>0;
	}
	
	/**
	 * 用户名称、头像更新
	 * @param userid
	 * @param outerid
	 * @param name
	 * @param avatar
	 * @return
	 */
	public boolean updateSummaryNameAndAvatar(String userid,String outerid,String name,String avatar){
		boolean result=false;
		try {
        	synchronized (dbHelper) {
        		String where="userid=? and outerid=?";
        		String[] items=new String[]{userid,outerid};
        		SQLiteDatabase db=dbHelper.getWritableDatabase();
        		ContentValues cv=new ContentValues();
        		cv.put("outername", name);
        		cv.put("avatar", avatar);
        		int effect=db.update("message_summary", cv, where, items);
        		result=effect>0;
        		db.close();
        	}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 更新对方已读
	 * @param userid
	 * @param outerid
	 * @param done
	 * @return
	 */
	public boolean updateDoneByOuterId(String userid,String outerid,boolean done){
		boolean result=false;
		try {
        	synchronized (dbHelper) {
        		// inout=1 limits the change to incoming messages, leaving sent messages' done
        		// flags as they are.
        		String where="userid = ? and inout=1 and outerid=?";//只针对接收
        		String[] items=new String[]{userid,outerid};
        		SQLiteDatabase db=dbHelper.getWritableDatabase();
        		ContentValues cv=new ContentValues();
        		cv.put("isdone", done);
        		int effect=db.update("message_chat", cv, where, items);
        		result=effect>0;
        		db.close();
        	}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 获取指定用户信息
	 * @param userid
	 * @param custid
	 * @param cid
	 * @return
	 */
	public AttentionCustom getAttentionCustom(String userid,long custid,String cid){
		// Stays null when no contact matches; if several rows match, only the first one is
		// returned.
		AttentionCustom attentionCustom= null;
		try {
        	synchronized (dbHelper) {
        		String where="userid=? and ((custid=? and custid<>0) or cid=?) ";
        		String[] items=new String[]{userid,custid+"",cid};
        		SQLiteDatabase db=dbHelper.getReadableDatabase();          	
    			Cursor c=db.query("attention_custom", new String[]{"*"}, where, items, null, null, null);
    			while (c.moveToNext()) {
    				long id=c.getLong(c.getColumnIndex("aid"));
            		long custid_c=c.getLong(c.getColumnIndex("custid"));
            		String cid_c=c.getString(c.getColumnIndex("cid"));
            		String name=c.getString(c.getColumnIndex("name"));
            		String label=c.getString(c.getColumnIndex("label"));
            		String avatar=c.getString(c.getColumnIndex("avatar"));
            		boolean isstar=c.getInt(c.getColumnIndex("isstar"))==1;
                	String createtime=c.getString(c.getColumnIndex("createtime"));
            		String remark=c.getString(c.getColumnIndex("remark"));
                	String tel=c.getString(c.getColumnIndex("tel"));
    				attentionCustom=new AttentionCustom(id, cid_c, custid_c, name, avatar, label, isstar, tel, remark, createtime);
        			break;
    			}
    			c.close();
    			db.close();
        	}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return attentionCustom;
	}
	
	/**
	 * 获取所有客户摘要
	 * @param userid
	 * @return
	 */
	public List listSummaries(String userid){
		// Stays null only when an exception occurs before the list is created; otherwise, an empty
		// list means the user has no summaries.
		List summaries=null;
		try {
        	synchronized (dbHelper) {
        		String where="a.[userid] = ?";
            	String[] items=new String[]{userid};
        		SQLiteDatabase db=dbHelper.getReadableDatabase();          	
        		// The left join keeps every summary: label is null when no contact matches outerid
        		// by custid or cid, and a summary appears once for each matching contact row.
        		String sql="message_summary a left join attention_custom b on (a.[userid]=b.[userid] and (a.[outerid]=b.[custid] or a.[outerid]=b.[cid]))";
    			Cursor c=db.query(sql, 
    					new String[]{"a.[outerid] as outerid",
    						"a.[time] as time",
    						"a.[outername] as outername",
    						"(a.[unreadlocal]+a.[unreadremote]) as unreadcount",
    						"a.[msg] as msg",
    						"a.[msgtype] as msgtype",
    						"a.[avatar] as avatar",
    						"b.[label] as label"
    					}, 
    					where, items, null, null, "a.[time] desc");
    			// Each map keeps the SQL aliases as keys, and the rows stay in newest-first order.
    			summaries=new ArrayList();
    			while (c.moveToNext()) {
    				Map sm=new HashMap();
                	String outerid=c.getString(c.getColumnIndex("outerid"));
                	String time=c.getString(c.getColumnIndex("time"));
                	String outername=c.getString(c.getColumnIndex("outername"));
                	int unreadcount=c.getInt(c.getColumnIndex("unreadcount"));
                	String msg=c.getString(c.getColumnIndex("msg"));
                	int msgtype=c.getInt(c.getColumnIndex("msgtype"));
                	String avatar=c.getString(c.getColumnIndex("avatar"));
                	String label=c.getString(c.getColumnIndex("label"));
                	sm.put("outerid", outerid);
                	sm.put("time", time);
                	sm.put("outername", outername);
                	sm.put("unreadcount", unreadcount);
                	sm.put("msg", msg);
                	sm.put("msgtype", msgtype);
                	sm.put("avatar", avatar);
                	sm.put("label", label);
                	summaries.add(sm);
    			}
    			c.close();
    			db.close();
        	}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return summaries;
	}
	
	/**
	 * 搜索摘要
	 * @param userid
	 * @param afterTime 只取该时间之后的摘要
	 * @return
	 */
	public Map getSummaryMap(String userid,String afterTime){
		Map summaries=null;
		try {
        	synchronized (dbHelper) {
        		// time is compared as text, which follows time order for the stored "yyyy-MM-dd
        		// HH:mm:ss" form; only strictly later summaries are returned.
        		String where="userid = ? and time>?";
            	String[] items=new String[]{userid,afterTime};
        		SQLiteDatabase db=dbHelper.getReadableDatabase();          	
    			Cursor c=db.query("message_summary", 
    					new String[]{"outerid",
    						"time",
    						"outername",
    						"(unreadlocal+unreadremote) as unreadcount",
    						"msg",
    						"msgtype",
    						"avatar"
    					}, 
    					where, items, null, null, "time desc,_id desc");
    			// Keyed by outerid in a HashMap, so the query's time order is not kept in the
    			// result.
    			summaries=new HashMap();
    			while (c.moveToNext()) {
                	String outerid=c.getString(c.getColumnIndex("outerid"));
                	String time=c.getString(c.getColumnIndex("time"));
                	String outername=c.getString(c.getColumnIndex("outername"));
                	int unreadcount=c.getInt(c.getColumnIndex("unreadcount"));
                	String msg=c.getString(c.getColumnIndex("msg"));
                	int msgtype=c.getInt(c.getColumnIndex("msgtype"));
                	String avatar=c.getString(c.getColumnIndex("avatar"));
                	long custid=0;
                	String cid="";
                	// An outerid that CommonUtil.isNumeric accepts becomes custid with an empty
                	// cid, for example "1024" gives custid 1024; any other outerid becomes cid
                	// with custid 0.
                	if(CommonUtil.isNumeric((Object) outerid)){
                		custid=Long.valueOf(outerid);
                	}else{
                		cid=outerid;
                	}
    				// The summary's time is placed in the create-time argument; aid, label, star,
    				// phone and remark are filled with defaults.
    				AttentionCustom attentionCustom=new AttentionCustom(0, cid, custid, outername, avatar, "", false, "", "", time);
    				summaries.put(outerid, attentionCustom);
    			}
    			c.close();
    			db.close();
        	}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return summaries;
	}
	
	
	/**
	 * 获取所有用户
	 * @param userid
	 * @return
	 */
	public List<AttentionCustom> listAttentionCustoms(String userid){
		// The list is created before the query runs, so an exception caught mid-read returns the
		// rows read so far instead of null.
		List attentionCustoms=null;
		try {
        	synchronized (dbHelper) {
        		String where="userid=?";
            	String[] items=new String[]{userid};
        		SQLiteDatabase db=dbHelper.getReadableDatabase();
        		attentionCustoms=new ArrayList();
    			Cursor c=db.query("attention_custom", new String[]{"*"}, where, items, null, null, null);
    			while (c.moveToNext()) {
    				long id=c.getLong(c.getColumnIndex("aid"));
            		long custid=c.getLong(c.getColumnIndex("custid"));
            		String cid=c.getString(c.getColumnIndex("cid"));
            		String name=c.getString(c.getColumnIndex("name"));
            		String label=c.getString(c.getColumnIndex("label"));
            		String avatar=c.getString(c.getColumnIndex("avatar"));
            		// isstar is true only when the stored value is exactly 1.
            		boolean isstar=c.getInt(c.getColumnIndex("isstar"))==1;
                	String createtime=c.getString(c.getColumnIndex("createtime"));
            		String remark=c.getString(c.getColumnIndex("remark"));
                	String tel=c.getString(c.getColumnIndex("tel"));
    				AttentionCustom attentionCustom=new AttentionCustom(id, cid, custid, name, avatar, label, isstar, tel, remark, createtime);
    				attentionCustoms.add(attentionCustom);
    			}
    			c.close();
    			db.close();
        	}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return attentionCustoms;
	}
	
}
