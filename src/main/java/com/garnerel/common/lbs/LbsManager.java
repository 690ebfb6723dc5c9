/*
 * Matches the application's located city against the "city" list in "base_data" and starts
 * ad-banner loading with the matching id, or falls back to the subclass's own city setup and loads
 * ads with an empty id. On construction, init either checks at once if a located city is already
 * known, or registers this object through initLbs so that notifyLbs runs the check later.
 */
package com.garnerel.common.lbs;

import com.dorlevel.tools.util.ErrorReporter;
import com.garnerel.application.AbsHlsApplication;
import com.garnerel.application.AbsHlsApplication.LbsOberover;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;

import java.util.List;

public abstract class LbsManager implements LbsOberover{

	String TAG = "LbsManager";
	protected String curCity;
	protected String cityId;
	protected SourceData sdCity;
	/**
	 * Makes notifyLbs run the check only on its first call.
	 */
	private boolean isSet = false;
	protected LbsManager(){
		curCity = "";
		cityId = "";
		init();
	}

	public abstract void initLbsCity();

	public abstract void initLoadAdBanner(String city);

	protected void checkCurCity() {

		try{
			curCity = AbsHlsApplication.getInstance().locCity;
			boolean isgo = false;

			List<SourceData> listsd = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList(
					"city");
			for (SourceData sourceData : listsd) {
				try {
					// A null located city, or a list entry with a null name, ends the search with
					// no match, so later entries are never tried.
					if((curCity != null) && (null != sourceData.name)){
						/*判断当前定位城市是否已开分站*/
						if (sourceData.name.equals(curCity)||curCity.contains(sourceData.name)) {
							// The first entry in list order wins: it matches either exactly or as
							// a substring, e.g. located "AbcCity" matches entry "Abc".
							cityId = sourceData.id;
							initLoadAdBanner(cityId);/*加载广告*/
							isgo = true;
							break;
						}
					}else{
						isgo = false;
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Runs after no match, an empty list, or a null city.
			if(!isgo){
				initLbsCity();/*调用城市*/
				initLoadAdBanner("");/*加载广告*/
			}
		}catch(Exception e){
			ErrorReporter.logThrowable("", e);
		}
	}

	public void init() {
		if(AbsHlsApplication.getInstance().isGetLocCity()){
			checkCurCity();
		}else{
			AbsHlsApplication.getInstance().initLbs(this);
		}
	}

	@Override
	public void notifyLbs() {		
		if(!isSet){
			checkCurCity();
			isSet=true;
		}
	}


}
