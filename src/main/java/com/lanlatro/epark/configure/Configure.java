/*
 * Root object that ConfigureLoader fills from the JSON config through fastjson, holding one
 * section per screen or feature. Fastjson binds each section through the setters, since the fields
 * are private. Every getter except getSupport returns its stored section as is, so it is null when
 * the JSON leaves that section out. getSupport instead creates an empty section on first use, so
 * callers can skip null checks.
 */
package com.lanlatro.epark.configure;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanlatro.epark.configure.section.AboutConfig;
import com.lanlatro.epark.configure.section.HomeConfigure;
import com.lanlatro.epark.configure.section.MainConfigure;
import com.lanlatro.epark.configure.section.MineConfigure;
import com.lanlatro.epark.configure.section.PayConfig;
import com.lanlatro.epark.configure.section.SupportConfigure;

public class Configure implements ConfigureFlags {
	private MainConfigure main;
	private HomeConfigure home;
	private MineConfigure mine;
	private AboutConfig about;

	private PayConfig pay;
	private SupportConfigure support;

	/**
	 * Null when the parsed JSON had no main section, or when this Configure was created empty by
	 * ConfigureLoader.get().
	 */
	@Nullable
	public MainConfigure getMain() {
		return main;
	}

	public void setMain(MainConfigure main) {
		this.main = main;
	}

	@Nullable
	public HomeConfigure getHome() {
		return home;
	}

	public void setHome(HomeConfigure home) {
		this.home = home;
	}

	@Nullable
	public MineConfigure getMine() {
		return mine;
	}

	public void setMine(MineConfigure mine) {
		this.mine = mine;
	}

	@Nullable
	public AboutConfig getAbout() {
		return about;
	}

	public void setAbout(AboutConfig about) {
		this.about = about;
	}

	@Nullable
	public PayConfig getPay() {
		return pay;
	}

	public void setPay(PayConfig pay) {
		this.pay = pay;
	}

	@NonNull
	public SupportConfigure getSupport() {
		// Created lazily and then kept in the field, so later calls and any changes made to it all
		// reach the same instance.
		if (this.support == null) {
			this.support = new SupportConfigure();
		}
		return support;
	}

	public void setSupport(SupportConfigure support) {
		this.support = support;
	}
}
