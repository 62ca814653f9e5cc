/*
 * Holds one gallery entry: a wrapped object, or a URL with a status flag, depending on the
 * constructor.
 */
package com.dorsalia.videoutility.outputlist.medialibraryvideo.mediachooser;

public class OutputMediaModel{

	public String url=null;
	public boolean status=false;
	public Object obj;
	
	public OutputMediaModel(Object obj){
		
		this.obj=obj;		
	}
	
	public OutputMediaModel(String url,boolean status){
		 
		this.url=url;
		this.status=status;
	}
	
 
	
	public Object getObj() {
		return obj;
	}	  
}
