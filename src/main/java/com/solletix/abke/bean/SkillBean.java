package com.solletix.abke.bean;

import java.io.Serializable;

/**
 * 技能
 */
public class SkillBean implements Serializable {

}
