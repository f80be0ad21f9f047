/*
 * Vertical counterpart of the sideways recycler: Initialize builds a RecyclerView whose rows are
 * filled by B4A event subs through an OmidAdapter, and it must run before Show. Show sets the row
 * count and the lowercased event name, then either attaches the adapter or only refreshes it.
 */
package om.ms.orv;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.BA;

@BA.Author("Sample Developer")
@anywheresoftware.b4a.BA.ShortName("Orv_vertical")
public class OmidVRecycler  extends ViewWrap<RecyclerView> {
	private OmidAdapter adapter;
	private String eventName;
	/**
	 * Must run before Show, which uses view and adapter.
	 */
	public void Initialize(int Hspace, int Vspace, int ItemHeight,int Width, int Lines, final boolean RTL,
	                       BA ba) {
			view = new RecyclerView(ba.context);
			eventName = null;
			adapter =new OmidAdapter();
			adapter.ba = ba;
			final int itemWidth = Lines > 1 ? (Width-(Lines+1)*Hspace) /Lines : Width-Hspace*2;
			if(Lines>1){
				// With several lines a grid places items in Lines columns, and isLayoutRTL makes
				// the column order follow RTL rather than the view's layout direction.
				final GridLayoutManager layoutManager = new  GridLayoutManager(ba.context,Lines, GridLayoutManager.VERTICAL, false){
					@Override
					protected boolean isLayoutRTL() {
						return RTL;
					}
					@Override 
                   public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                   RecyclerView.LayoutParams params = super.generateDefaultLayoutParams();
				    params.height = ItemHeight;
  			        params.width = itemWidth;
                    params.setMargins(Hspace, Vspace, 0, 0);
                    return params;
             	}
				};
				view.setLayoutManager(layoutManager);
			}else{
				//not GridLayout so fillet Whole Row
				final LinearLayoutManager layoutManager = new LinearLayoutManager(ba.context,LinearLayoutManager.VERTICAL,false){
					 @Override 
                   public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                   RecyclerView.LayoutParams params = super.generateDefaultLayoutParams();
				    params.height = ItemHeight;
  			        params.width = itemWidth;
                    params.setMargins(Hspace, Vspace, 0, 0);
                    return params;
             	}
				};
				view.setLayoutManager(layoutManager);
			}
			view.setPadding(0,0,Hspace,Vspace);
		    view.setClipToPadding(false);
		
	}
	public void Show(String eventName,int count,boolean scrollToFirst){
    adapter.count =count;
	adapter.eventName = eventName.toLowerCase();
	// The stored name starts null, so the first call attaches the adapter; scrollToFirst is read
	// only on this refresh path.
	if(this.eventName==eventName){
		adapter.notifyDataSetChanged();
		if(scrollToFirst) ScrollToPosition(0);
		return;
		}
	this.eventName = eventName;	
    view.setAdapter(adapter);	
	}
	public void ScrollToPosition(int pos){
		view.scrollToPosition(pos);
	}
	@Override	
	public void setHeight(int h){};
	@Override
	public void setTop(int TopMargin){};
	@Override
	public void setLeft(int LeftMargin){};
	@Override
	public void setWidth(int w){};
}
