/*
 * Wraps a RecyclerView that scrolls sideways and fills its rows through B4A event subs via an
 * OmidAdapter. SetLayout builds the view, layout manager and adapter and must run first. Show then
 * sets the row count and event name and either attaches the adapter or only refreshes it.
 */
package om.ms.orv;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.BA;

@BA.Author("Sample Developer")
@anywheresoftware.b4a.BA.ShortName("Orv_horizontal")
public class OmidHRecycler extends ViewWrap<RecyclerView> {
	private OmidAdapter adapter;
	String eventName;
	/**
	 * Builds the RecyclerView; it must run before Show, which uses view and adapter.
	 */
	public void SetLayout(int Hspace,int Vspace,int ItemWidth,int Height,int Lines,final boolean RTL,anywheresoftware.b4a.BA ba){	
	    view = 	new RecyclerView(ba.context);
		adapter =new OmidAdapter();
		eventName = "";
		adapter.ba = ba;
		final int itemHeight = Lines>1 ? (Height-(Lines+1)*Vspace)/Lines :Height -(Vspace*2);
		if(Lines>1){
			final GridLayoutManager layoutManager = new GridLayoutManager(ba.context, Lines, GridLayoutManager.HORIZONTAL, false){
				@Override
				protected boolean isLayoutRTL() {
					return RTL;
				}
				@Override 
              public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                RecyclerView.LayoutParams params = super.generateDefaultLayoutParams();
				params.height = itemHeight;
  			    params.width = ItemWidth;
                params.setMargins(Hspace, Vspace, 0, 0);
                return params;
					}

				};
			view.setLayoutManager(layoutManager);
		}else{
			//not GridLayout fillet whole Lines 
			final LinearLayoutManager layoutManager = new LinearLayoutManager(ba.context,LinearLayoutManager.HORIZONTAL, false){
				@Override
				protected boolean isLayoutRTL() {
					return RTL;
				}
				@Override 
              public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                RecyclerView.LayoutParams params = super.generateDefaultLayoutParams();
				params.height = itemHeight;
  			    params.width = ItemWidth;
                params.setMargins(Hspace, Vspace, 0, 0);
                return params;
					}

				};
			view.setLayoutManager(layoutManager);
		}
		// Items carry only a left and top margin, so right and bottom padding supplies the closing
		// gap, and not clipping to padding lets items scroll through it.
		view.setPadding(0,0,Hspace,Vspace);
		view.setClipToPadding(false);
		
	}
	public void Show(String eventName,int count,boolean scrollToFirst){
    adapter.count =count;
	adapter.eventName = eventName.toLowerCase();
	// Only a name that is the same String object as the one stored by the last attaching call
	// takes this refresh path. A first call with a non-empty name attaches, since the stored name
	// starts empty.
	if(this.eventName==eventName){
		adapter.notifyDataSetChanged();
		if(scrollToFirst) ScrollToPosition(0);
		return;
		}
	this.eventName = eventName;	
    // Setting the adapter again resets the scroll to the start, which is why scrollToFirst is only
    // checked above.
    view.setAdapter(adapter);	
	}
	public void ScrollToPosition(int pos){
		view.scrollToPosition(pos);
	}
	/**
	 * The size and position setters are overridden to do nothing, so the base class never writes
	 * layout params for this view.
	 */
	@Override	
	public void setHeight(int h){};
	@Override
	public void setTop(int TopMargin){};
	@Override
	public void setLeft(int LeftMargin){};
	@Override
	public void setWidth(int w){};
}
