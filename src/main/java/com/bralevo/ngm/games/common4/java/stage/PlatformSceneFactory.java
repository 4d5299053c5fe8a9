/*
 * Builds the platform scene. It reads the platform JMM asset from the classpath and copies each
 * entry under its "scenes" object into the project's scene map, keyed by field name. It then
 * registers the scene and view classes and returns the scene instance.
 */
package com.bralevo.ngm.games.common4.java.stage;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Scenes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PlatformSceneFactory {
	private static final String PLATFORM_JMM_PATH = "assets/platform.jmm";

	public static PlatformScene createScene() {
		loadSceneView();
		Scenes.register(PlatformScene.class, PlatformView.class);
		return Scenes.getInstance(PlatformScene.class);
	}

	private static void loadSceneView() {
		InputStream input = PlatformSceneFactory.class.getClassLoader().getResourceAsStream(PLATFORM_JMM_PATH);
		BufferedReader reader = new BufferedReader(new InputStreamReader(input));
		StringBuilder sb = new StringBuilder();
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				// Lines are joined with no separator, so line breaks in the asset are dropped
				// before parsing.
				sb.append(line);
			}
		} catch (IOException e) {
		}
		JMObject<JMNode> jmNode = JMM.parse(sb.toString());
		JMObject<JMNode> scenesNode = JMM.toObject(jmNode.get("scenes"));
		for(String key: scenesNode.fields()) {
			Project.scenesMap().put(key, JMM.toObject(scenesNode.get(key)));
		}
	}
}
