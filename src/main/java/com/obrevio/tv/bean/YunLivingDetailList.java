/*
 * Groups one detail response: a sequence number, result and message strings, a YunLivingDetailLive
 * channel record, a count string and a list of YunLivingDetailProgram entries. It is a plain
 * Serializable holder, so the list elements must be Serializable as well for an instance to
 * serialize. The count string is kept separately from the list, and nothing here keeps it equal to
 * list.size().
 */
package com.obrevio.tv.bean;

import java.io.Serializable;
import java.util.List;

public class YunLivingDetailList implements Serializable{
	
	private static final long serialVersionUID = 883636999982312095L;
	private String seqno;
	private String result;
	private String message;
	private YunLivingDetailLive live;
	private String count;
	private List<YunLivingDetailProgram> list;
	
	public YunLivingDetailList (){}
	
	
	/**
	 * The full constructor stores the given list reference itself, so later changes to the
	 * caller's list show through getList.
	 */
	public YunLivingDetailList(String seqno, String result, String message,
			YunLivingDetailLive live, String count,
			List<YunLivingDetailProgram> list) {
		super();
		this.seqno = seqno;
		this.result = result;
		this.message = message;
		this.live = live;
		this.count = count;
		this.list = list;
	}
	public String getSeqno() {
		return seqno;
	}
	public void setSeqno(String seqno) {
		this.seqno = seqno;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public YunLivingDetailLive getLive() {
		return live;
	}
	public void setLive(YunLivingDetailLive live) {
		this.live = live;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public List<YunLivingDetailProgram> getList() {
		return list;
	}
	public void setList(List<YunLivingDetailProgram> list) {
		this.list = list;
	}
	

}
