/*
 * Gson-mapped entry of a parent's order history, made only of string fields. Each field carries
 * @Expose, so a Gson set to require that annotation reads all of them.
 */
package com.garnerel.record.pojo;

import com.google.gson.annotations.Expose;

public class ParentOrder {
	   
	     @Expose
	     public String parent_id; //family id
	 	 
	     @Expose
	     public String name; 
	     
	     @Expose
	     public String eval_num; 
	     
	     @Expose
	     public String pic; 
	     
	     @Expose
	     public String star_num; 
	     
	     @Expose
	     public String star_value; 
	     @Expose
	     public String total_time; 
	     @Expose
	     public String used_time; 
	     @Expose
	     public String first_time; 
	     @Expose
	     public String last_time; 

		 
}
