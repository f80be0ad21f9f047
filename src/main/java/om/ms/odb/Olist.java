/*
 * Keeps an ordered list of strings split from delimited lines and searches it by stride. add
 * splits a line on a delimiter and appends each piece. The search methods walk indices pos,
 * pos+step and so on while below count. add and Clear keep count equal to the number of items, and
 * the searches use count as their bound.
 */
package om.ms.odb;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.util.ArrayList;

@BA.ShortName("olist")
public class Olist
{
	
	    /**
	     * Mirrors items.size() after add and Clear; the search loops use it as their upper bound.
	     */
	    int count;
	    private ArrayList<String> items = new ArrayList<String>();

	    /**
	     * Splits line on delim and appends every piece, empty ones included: "a||b" adds a, "" and
	     * b, and "" adds one empty item.
	     */
	    public void add(String line,char delim)
	    {
	            StringBuilder sb = new StringBuilder();
	            
	            for(int k=0; k < line.length(); k++)
	            {
	            	char ch = line.charAt(k);
	                if(ch == delim )
	                {
	                	items.add(sb.toString());
	                	sb = new StringBuilder();
	                
	                }
	                else
	                {
	                	sb.append(ch);
	                }
	            }
	            	items.add(sb.toString());    
	            	count = items.size(); 
	    }
	   
		/**
		 * ArrayList.get throws IndexOutOfBoundsException for an index outside 0 to size-1.
		 */
		public String Get(int Index)
	    {
	        return items.get(Index);
	    }
	    
	    public void Clear()
		{
			items.clear();
			count=0;
		}
	    
	    public int getSize()
	    {
		        return items.size();
		}	
		
	
	/**
	 * Collects each index on the stride whose item matches txt: matchtype 0 is equals, 1 contains,
	 * 2 startsWith and 3 endsWith. Any other matchtype returns the initialized empty list.
	 */
	public List FindIndex(int pos, int step, int matchtype,String txt) throws Exception {
			List result = new List();
		        result.Initialize();
		       
		        switch(matchtype) {
		        
		        case 0 	://EXACT MATCH
		        for(int k=pos; k<count ;k+=step) 
		        	 {
		        	if(items.get(k).equals(txt))
		        		 {
		        			 result.Add(k);
		        		 }
		        	 }
		        	 break;

		        case 1 	://CONTAINS
		        	for(int k=pos; k<count ;k+=step) 
		        	 {
		        		 if(items.get(k).contains(txt))
		        		 {
		        			 result.Add(k);
		        		 }
		        	 }
		        	 break;
		        	 
		        case 2 	://START WITH
			        	for(int k=pos ; k<count ;k+=step) 
			        	 {
			        		 if(items.get(k).startsWith(txt))
			        		 {
			        			 result.Add(k);
			        		 }
			        	 }
			        	 break;
			        	 
		        case 3 	://ENDS WITH
			        	for(int k=pos; k<count ;k+=step) 
			        	 {
			        		 if(items.get(k).endsWith(txt))
			        		 {
			        			 result.Add(k);
			        		 }
			        	 }
			        	 break;
		        }
		        
		        return result;
	 	}
	

	/**
	 * Returns the first exact match along the same stride, or -1. With items [a,1,b,2], pos 0,
	 * step 2 and txt b, it returns 2.
	 */
	public int IndexOf(int pos,int step,String txt)
	{
		
		for(int k=pos; k<count ;k+=step) 
	    	 {
	    		if(items.get(k).equals(txt))
	    		 {
	    			 return k;
	    		 }
	    	 }
		
		return -1;
	}
	

	/**
	 * Returns the item works places after the first exact match on the stride, or "" when nothing
	 * matches. With items [a,1,b,2], pos 0, step 2, works 1 and txt b, k is 2 and it returns "2".
	 * If k+works is past the end, items.get throws.
	 */
	public String ContentOf(int pos,int step,int works,String txt)
	{
		
		for(int k=pos; k<count ;k+=step) 
	    	 {
	    		if(items.get(k).equals(txt))
	    		 {
	    			 return items.get(k+works);
	    		 }
	    	 }
		
		return "";
	}

}
