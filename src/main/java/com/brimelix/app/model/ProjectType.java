/*
 * Maps project kind codes to constants; unlike the other code enums here, fromCode falls back to
 * NORMAL, so -1 gives NORMAL.
 */
package com.brimelix.app.model;

public enum ProjectType {	
	NORMAL(0,""),
	PackProject(1,"项目集"),
	CreditorProject(2,"债权包");
	private ProjectType(int code, String description) {
		this.code = code;
		this.description = description;
	}

	public static ProjectType fromCode(int code){
			ProjectType[] values = ProjectType.values();
			for (ProjectType projectType : values) {
				if(projectType.code == code){
					return projectType;
				}
			}
			return NORMAL;
	}
	
	private int code;
	private String description="";

}
