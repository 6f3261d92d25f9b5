/*
 * Pairs an amount with a label; the no-arg constructor leaves amount at 0 and label null.
 */
package com.brimelix.app.model;

public class MoneyItem {

	private double amount;
	private String label;
	
	public MoneyItem(){
		
	}
	public MoneyItem(double amount,String label){
		this.amount = amount;
		this.label = label;
	}
	
	public double getAmount(){
		return this.amount;
	}
	
	public String getLabel(){
		return this.label;
	}
}
