package om.ms.orv;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.BA;

@BA.Author("Sample Developer")
@anywheresoftware.b4a.BA.ShortName("Orv_vertical")
public class OmidVRecycler  extends ViewWrap<RecyclerView> {
	private OmidAdapter adapt;
	private String mevent;
	/**
	 * Must run before Show, which uses supero and adapt.
	 */
	public void Initialize(int Hspace, int Vspace, int ItemHeight,int Width, int Lines, final boolean RTL,
	                       BA ba) {
			supero = new RecyclerView(ba.context);
			mevent = null;
			adapt =new OmidAdapter();
			adapt.bas = ba;
			// Column width is split evenly across Lines with an Hspace gap on each side; e.g.
			// Width 400, Hspace 10, Lines 3 gives (400-40)/3 = 120.
			final int Width1 = Lines > 1 ? (Width-(Lines+1)*Hspace) /Lines : Width-Hspace*2;
			if(Lines>1){
				final GridLayoutManager layman = new  GridLayoutManager(ba.context,Lines, GridLayoutManager.VERTICAL, false){
					@Override
					protected boolean isLayoutRTL() {
						return RTL;
					}
					@Override 
                   public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                   RecyclerView.LayoutParams params = super.generateDefaultLayoutParams();
				    params.height = ItemHeight;
  			        params.width = Width1;
                    params.setMargins(Hspace, Vspace, 0, 0);
                    return params;
             	}
				};
				supero.setLayoutManager(layman);
			}else{
				//not GridLayout so fillet Whole Row
				final LinearLayoutManager layman = new LinearLayoutManager(ba.context,LinearLayoutManager.VERTICAL,false){
					 @Override 
                   public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                   RecyclerView.LayoutParams params = super.generateDefaultLayoutParams();
				    params.height = ItemHeight;
  			        params.width = Width1;
                    params.setMargins(Hspace, Vspace, 0, 0);
                    return params;
             	}
				};
				supero.setLayoutManager(layman);
			}
			// Right and bottom padding supply the trailing gaps, since item margins only set left
			// and top.
			supero.setPadding(0,0,Hspace,Vspace);
		    supero.setClipToPadding(false);
		
	}
	public void Show(String mevent,int count,boolean Scrool_First){
    adapt.count =count;
	adapt.EV = mevent.toLowerCase();
	// Reference comparison: only the same string object skips setAdapter; an equal but separate
	// string rebinds.
	if(this.mevent==mevent){
		adapt.notifyDataSetChanged();
		if(Scrool_First) ScrollToPosition(0);
		return;
		}
	this.mevent = mevent;	
    supero.setAdapter(adapt);	
	}
	public void ScrollToPosition(int pos){
		supero.scrollToPosition(pos);
	}
	/**
	 * Size and position are fixed at Initialize, so these setters are disabled.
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
