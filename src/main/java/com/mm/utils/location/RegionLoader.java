/*
 * Reads province and city data from an XML asset once, at construction, through RegionXmlParser.
 * It then answers lookups by splitting the comma-separated strings stored in each Province.
 * lookupRegion matches names to codes, and the remaining methods expose the raw lists or reshape
 * them into parallel lists inside PositionInfo and RegionLists. Every query reads the provinces
 * list filled by load, so none of them works if loading failed.
 */
package com.mm.utils.location;

import android.content.Context;

import com.mm.bill.PositionInfo;
import com.mm.bill.RegionLists;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class RegionLoader {
    private Context context;
    private String assetPath;
    private List provinces;
    
    public RegionLoader(Context ctx,String assetPath){
        this.context = ctx;
        this.assetPath = assetPath;
        
        // Any failure is only printed, which leaves provinces null.
        try {
            load();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    private void load() throws IOException, ParserConfigurationException, SAXException{
        RegionXmlParser parser = new RegionXmlParser();
        this.provinces = parser.parse(this.context.getResources().getAssets().open(assetPath));
    }

    /**
     * Province names are split as "name,code,..." and city entries as
     * "name,cityName,cityCode,centerCode". Returns "" when the province is not found; a city not
     * found takes the province's own fields. Otherwise returns
     * "provinceCode,cityName,cityCode,centerCode".
     */
    public String lookupRegion(String pName, String cName) {
    	String pProvinceCode = "";
    	String pCityCode = "";
    	String pCityName = "";
    	String pCenterCode = "";
    	Integer pIndex = -1;
        // The first province whose first field equals pName wins, and its second field becomes the
        // province code.
        for (int i=0; i<this.provinces.size(); i++){
        	Province province = (Province)this.provinces.get(i);
        	String[] s = province.getName().split(",");
        	String name = s[0];
        	String remark = s[1];
        	if (pName.equals(name)) {
        		pIndex = i;
        		pProvinceCode = remark;
        		break;
        	}
        }
        
        if (-1 != pIndex) {
        	List cities = ((Province) this.provinces.get(pIndex)).getCities();
        	for (Iterator i=cities.iterator(); i.hasNext();) {
            	String[] s = ((String)i.next()).split(",");
            	String name = s[0];
	        	if (cName.equals(name)) {
	        		pCityName = s[1];
	        		pCityCode = s[2];
	        		pCenterCode = s[3];
	        		break;
	        	}
            }
            // a city not in the list falls back to its province's code and centre
            if (pCityName.equals("")) {
            	// For a province named "A,10,20,30" with no matching city, the result is
            	// "10,10,20,30", because the second field serves as both province code and city
            	// name.
            	String[] s = ((Province) this.provinces.get(pIndex)).getName().split(",");
            	pCityName = s[1];
            	pCityCode = s[2];
            	pCenterCode = s[3];
            }
        }
        
        if (pCityName.equals(""))
        	return "";
        else
        	return pProvinceCode+","+pCityName+","+pCityCode+","+pCenterCode;
    }
    
    /**
     * 获取所有省级行政单位名称
     */
    public List getProvinceNames(){
    	// The full raw names are returned, codes included, not only the first field.
    	List result = new ArrayList();
        for (Iterator i = this.provinces.iterator(); i.hasNext();){
            Province p = (Province)i.next();
            result.add(p.getName());
        }
        return result;
    }
    
    public List getCityNames(int provinceIndex){
        // The province's own city list is returned, not a copy, so changes made by callers show up
        // in the loader.
        return ((Province)this.provinces.get(provinceIndex)).getCities();
    }
    
    public List getCities(int provinceIndex){
        return getCityNames(provinceIndex);
    }
    
    public PositionInfo getCityInfo(int provinceIndex) {
        return getCityData(provinceIndex);
    }
    
    public RegionLists getProvinceInfo() {
        return getFlatData();
    }
    
    /**
     * Each city string is split into four fields, and field k goes to the k-th list, so all four
     * lists stay index-aligned with the city list.
     */
    public PositionInfo getCityData(int provinceIndex) {
    	PositionInfo pi = new PositionInfo();
    	pi.setProvince(((Province)this.provinces.get(provinceIndex)).getName());
    	List c = ((Province)this.provinces.get(provinceIndex)).getCities();
    	List pInfo = new ArrayList<String>();
    	List pCode = new ArrayList<String>();
    	List cInfo = new ArrayList<String>();
    	List cCode = new ArrayList<String>();
    	for (Iterator t=c.iterator(); t.hasNext();) {
        	String x = (String) t.next();
        	String[] s = x.split(",");
        	pInfo.add(s[0]);
        	pCode.add(s[1]);
        	cInfo.add(s[2]);
        	cCode.add(s[3]);
        }
    	pi.setNames(pInfo);
    	pi.setCodes(pCode);
    	pi.setCityCodes(cInfo);
    	pi.setCenterCodes(cCode);
        return pi;
    }
    
    /**
     * Same split as getCityData, applied to the province names, which must carry at least four
     * comma-separated fields.
     */
    public RegionLists getFlatData() {
    	RegionLists r = new RegionLists();
    	List pInfo = new ArrayList<String>();
    	List pCode = new ArrayList<String>();
    	List cInfo = new ArrayList<String>();
    	List cCode = new ArrayList<String>();
        for (Iterator i = this.provinces.iterator(); i.hasNext();){
            Province p = (Province)i.next();
        	String s[] = p.getName().split(",");
        	pInfo.add(s[0]);
        	pCode.add(s[1]);
        	cInfo.add(s[2]);
        	cCode.add(s[3]);
        }
        r.setNames(pInfo);
        r.setCodes(pCode);
        r.setCityCodes(cInfo);
        r.setCenterCodes(cCode);
        
        return r;
    }
}
