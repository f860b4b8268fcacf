/*
 * Plain holder for a province's raw name string and its list of city strings.
 */
package com.mm.utils.location;

import java.util.List;

public class Province {
 String name;
 List cities;
 public String getName()
 {
  return name;
 }
 public void setName(String name) {
  this.name = name;
 }
 
 public void setCities(List cities){
  this.cities = cities;
 }
 
 public List getCities(){
  return cities;
 }
}
