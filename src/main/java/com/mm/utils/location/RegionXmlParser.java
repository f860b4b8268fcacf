/*
 * SAX handler that turns a province/city XML stream into a list of Province objects. parse runs a
 * fresh handler instance and returns that handler's list, not this object's. Each province element
 * takes its first attribute as the name. Each city element adds an empty string that characters
 * then fills with the element's text. endElement attaches the collected cities when a province
 * closes.
 */
package com.mm.utils.location;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RegionXmlParser extends DefaultHandler{
 private List provinces = null;
 private Province currentProvince = null;
 ArrayList<String> cities;
 /**
  * Name of the element most recently opened; it is cleared on every close, so text after a closing
  * tag is ignored.
  */
 private String currentTag = null;
 
 public List getProvinces(){
  return this.provinces;
 }
 
 public List parse(InputStream input) throws IOException, ParserConfigurationException, SAXException {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser parser = factory.newSAXParser();
        RegionXmlParser handler = new RegionXmlParser();
        parser.parse(input, handler);
        return handler.getProvinces();
 }
 
 @Override
 public void characters(char[] ch, int start, int length) {
  if (currentTag!=null){
     String data = new String(ch, start,length);
     // one city's text may arrive in several calls
     if ("city".equals(currentTag))
     {
      // Text is appended to the last entry, which startElement added as "" for this city.
      cities.set(cities.size() - 1, cities.get(cities.size() - 1) + data);
     }
  }
 }
 
 @Override
 public void endElement(String uri, String localName, String name) {
  if ("province".equals(name)){
   currentProvince.setCities(cities);
   this.provinces.add(currentProvince);
   currentProvince = null;
  }
  // Without this reset, whitespace between elements would be appended to the last city.
  currentTag = null;
 }
 
 @Override
 public void startDocument() {
  provinces = new ArrayList();
 }
 
 @Override
 public void startElement(String uri, String localName, String name, Attributes attributes) {
  if ("province".equals(name)){
   currentProvince = new Province();
   currentProvince.setName(attributes.getValue(0));
   // Each province gets its own new list, so cities never leak across provinces.
   cities = new ArrayList<String>();
  }
  if ("city".equals(name)){
   cities.add("");
  }
  currentTag = name;
 }
}
