/*
 * Gathers loadable resources for a context and indexes them by preload mode and resource type.
 * collectPreloadable pulls images, videos and other loadables from the resource provider, plus
 * audio pools when Audio reports they are loadable. It asks each resource for its preload mode in
 * that context and adds those whose mode is defined. Each added resource goes into a per-mode,
 * per-type list and into a flat list, and both lists refuse an entry they already contain. The
 * query and count methods without a mode argument skip undefined modes.
 */
package com.bralevo.ngm.uicore.resources;

import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Resources.Provider;
import com.bralevo.ngm.uicore.resources.LoadableResource.Preload;
import com.bralevo.ngm.uicore.resources.LoadableResource.Type;
import com.bralevo.utils.Filter;
import com.bralevo.utils.collections.IdentityArrayList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceSet {

   /**
    * Preload mode, then type, then resources. Inner maps and lists are created only in add, so a
    * missing key means nothing was added under it.
    */
   private Map<Preload, Map<Type, UniqueIdentityList<LoadableResource>>> resMap = new HashMap<>();

   /**
    * Flat list in insertion order, holding each resource once even if it was added under several
    * modes.
    */
   private List<LoadableResource> allResources = new UniqueIdentityList<>();

   public ResourceSet() {
   }

   public List<LoadableResource> getAll() {
      return allResources;
   }

   /**
    * Scans the flat list and returns a new list, so later changes to the set do not show up in it.
    */
   public List<LoadableResource> get(Filter<LoadableResource> filter) {
      List<LoadableResource> all = getAll();
      List<LoadableResource> out = new ArrayList<>();
      if (!all.isEmpty()) {
         for (int i = 0, len = all.size(); i < len; i++) {
            LoadableResource res = all.get(i);
            if (filter.accept(res)) {
               out.add(res);
            }
         }
      }
      return out;
   }

   /**
    * Returns the stored list itself when present, otherwise an immutable empty list.
    */
   public List<LoadableResource> get(Preload preload, Type type) {
      Map<Type, UniqueIdentityList<LoadableResource>> map = resMap.get(preload);
      if (map == null) {
         return Collections.emptyList();
      }
      List<LoadableResource> list = map.get(type);
      return list == null ? Collections.<LoadableResource>emptyList() : list;
   }

   public boolean hasResources(Preload preload) {
      Map<Type, UniqueIdentityList<LoadableResource>> map = resMap.get(preload);
      return map != null && !map.isEmpty();
   }

   public boolean hasResources(Preload preload, Type type) {
      Map<Type, UniqueIdentityList<LoadableResource>> map = resMap.get(preload);
      // Lists are only created by add, so a present key means at least one resource of that type
      // was added.
      return map != null && map.containsKey(type);
   }

   /**
    * Concatenates per-mode lists in enum order; a resource added under two modes appears twice
    * here, unlike in getAll.
    */
   public List<LoadableResource> get(Type type) {
      List<LoadableResource> out = new ArrayList<>();
      for (Preload preload : Preload.values()) {
         if (preload.isUndefined()) {
            continue;
         }
         out.addAll(get(preload, type));
      }
      return out;
   }

   public int sizeOf(Preload preload, Type type) {
      return get(preload, type).size();
   }

   public int sizeOf(Preload preload) {
      int count = 0;
      Map<Type, UniqueIdentityList<LoadableResource>> map = resMap.get(preload);
      if (map == null) {
         return 0;
      }
      for (List<LoadableResource> list : map.values()) {
         count += list.size();
      }
      return count;
   }

   public int sizeOf(Type type) {
      int count = 0;
      for (Preload prel : Preload.values()) {
         if (prel.isUndefined()) {
            continue;
         }
         count += sizeOf(prel, type);
      }
      return count;
   }

   /**
    * Prepares set of all resources needed for specified context.
    */
   public ResourceSet collectPreloadable(Object context, boolean notReadyOnly) {
      Provider provider = Resources.getProvider();
      fillPreloadable(context, provider.getImages(), notReadyOnly);
      if (Audio.isLoadable()) {
         fillPreloadable(context, Audio.getPools(), notReadyOnly);
      }
      fillPreloadable(context, provider.getVideos(), notReadyOnly);
      fillPreloadable(context, provider.getLoadable(), notReadyOnly);
      return this;
   }

   public void add(Preload preload, LoadableResource res) {
      Map<Type, UniqueIdentityList<LoadableResource>> map = resMap.get(preload);
      if (map == null) {
         map = new HashMap<>();
         resMap.put(preload, map);
      }
      // The type key is read from the resource at add time.
      Type type = res.getResourceType();
      UniqueIdentityList<LoadableResource> list = map.get(type);
      if (list == null) {
         list = new UniqueIdentityList<>();
         map.put(type, list);
      }
      list.add(res);
      allResources.add(res);
   }

   void fillPreloadable(Object context, Collection<? extends LoadableResource> preloadable,
                        boolean notReadyOnly) {
      if (preloadable.isEmpty()) {
         return;
      }
      for (LoadableResource res : preloadable) {
         Preload preload = res.preloadMode(context);
         // Example: with notReadyOnly true, a ready resource is skipped; with false, it is added
         // if its mode is defined.
         if (!preload.isUndefined() && !(notReadyOnly && res.isReady())) {
            add(preload, res);
         }
      }
   }

   /**
    * Collects nothing; returns this set unchanged.
    */
   public ResourceSet collectUnloadable(Object context) {
      return this;
   }

   /**
    * add returns false and stores nothing when indexOf already finds the element.
    */
   static class UniqueIdentityList<T> extends IdentityArrayList<T> {

      @Override
      public boolean add(T t) {
         return indexOf(t) == -1 && super.add(t);
      }
   }
}
