package com.bralevo.ngm.games.common4.core.model;

public interface Serializer {

	public void parse(String data);

	public String write();

}
