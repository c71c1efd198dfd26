/*
 * Resolves this module's data-binding layouts to their generated binding classes. The static
 * layoutIds table turns each layout resource id into a local index from 1 to 11. getDataBinder
 * switches on that index and builds a binding only when the root view's tag reads
 * "layout/<name>_0". getLayoutId goes the other way, from such a tag back to a resource id, by
 * reflection over ScreenLayout. Layouts outside the table yield null or 0, and collectDependencies
 * adds the base adapters mapper.
 */
package hr.telleza.android.ae.core;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ElementAeGroupAsyncBinding;
import app.binding.ElementAeGroupHorizontalBinding;
import app.binding.ElementAeGroupVerticalBinding;
import app.binding.ElementAeUnknownVmBinding;
import app.binding.LinearBinding;
import app.binding.LinearItemBinding;
import app.binding.SpaceBinding;
import app.binding.ViewAdaptiveBroadcastReceiverBinding;
import app.binding.ViewAdaptiveGroupAsyncBinding;
import app.binding.ViewAdaptiveGroupConstraintBinding;
import app.binding.ViewAdaptiveGroupHorizontalBinding;
import app.extensions2.ScreenLayout;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

 // Maps layout resource ids to the local binding indices used in getDataBinder
 public static final SparseIntArray layoutIds = new SparseIntArray(11);

 static {
  // Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
  // "not in this table" in every lookup below.
  layoutIds.put(ScreenLayout.element_ae_group_async, 1);
  layoutIds.put(ScreenLayout.element_ae_group_horizontal, 2);
  layoutIds.put(ScreenLayout.element_ae_group_vertical, 3);
  layoutIds.put(ScreenLayout.element_ae_unknown_vm, 4);
  layoutIds.put(ScreenLayout.view_adaptive_broadcast_receiver, 5);
  layoutIds.put(ScreenLayout.view_adaptive_group_async, 6);
  layoutIds.put(ScreenLayout.view_adaptive_group_constraint, 7);
  layoutIds.put(ScreenLayout.view_adaptive_group_horizontal, 8);
  layoutIds.put(ScreenLayout.view_adaptive_group_validator, 9);
  layoutIds.put(ScreenLayout.view_adaptive_group_vertical, 10);
  layoutIds.put(ScreenLayout.view_adaptive_unknown, 11);
 }

 @Override
 public List<DataBinderMapper> collectDependencies() {
  // Returns one extra mapper, the library's base adapters one, so its bindings are searched
  // alongside these.
  ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
  result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
  return result;
 }

 @Override
 public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
  // For example, the resource id of element_ae_group_async gives 1, while an id missing from the
  // table gives 0 and falls through to the null return.
  int localizedLayoutId = layoutIds.get(layoutId);

  if(localizedLayoutId > 0) {
   final Object tag = view.getTag();

   // Each binding is chosen by matching the tag text, so a view without a tag cannot be checked
   // and fails here, before the switch.
   if(tag == null) {
    throw new RuntimeException("view must have a tag");
   }

   switch(localizedLayoutId) {
    case  1: {
     // The tag must be this exact text, ending in _0; any other tag for a known layout throws
     // instead of returning null.
     if ("layout/element_ae_group_async_0".equals(tag)) {
       return new ElementAeGroupAsyncBinding(component, view);
     }

     throw new IllegalArgumentException("The tag for element_ae_group_async is invalid. Received: " + tag);
    }

    case  2: {
     if ("layout/element_ae_group_horizontal_0".equals(tag)) {
       return new ElementAeGroupHorizontalBinding(component, view);
     }

     throw new IllegalArgumentException("The tag for element_ae_group_horizontal is invalid. Received: " + tag);
    }

    case  3: {
     if ("layout/element_ae_group_vertical_0".equals(tag)) {
       return new ElementAeGroupVerticalBinding(component, view);
     }

     throw new IllegalArgumentException("The tag for element_ae_group_vertical is invalid. Received: " + tag);
    }

    case  4: {
     if ("layout/element_ae_unknown_vm_0".equals(tag)) {
       return new ElementAeUnknownVmBinding(component, view);
     }

     throw new IllegalArgumentException("The tag for element_ae_unknown_vm is invalid. Received: " + tag);
    }

    case  5: {
     if ("layout/view_adaptive_broadcast_receiver_0".equals(tag)) {
       return new ViewAdaptiveBroadcastReceiverBinding(component, view);
     }

     throw new IllegalArgumentException("The tag for view_adaptive_broadcast_receiver is invalid. Received: " + tag);
    }

    case  6: {
     if ("layout/view_adaptive_group_async_0".equals(tag)) {
       return new ViewAdaptiveGroupAsyncBinding(component, view);
     }

     throw new IllegalArgumentException("The tag for view_adaptive_group_async is invalid. Received: " + tag);
    }

    case  7: {
     if ("layout/view_adaptive_group_constraint_0".equals(tag)) {
       return new ViewAdaptiveGroupConstraintBinding(component, view);
     }

     throw new IllegalArgumentException("The tag for view_adaptive_group_constraint is invalid. Received: " + tag);
    }

    case  8: {
     if ("layout/view_adaptive_group_horizontal_0".equals(tag)) {
       return new ViewAdaptiveGroupHorizontalBinding(component, view);
     }

     throw new IllegalArgumentException("The tag for view_adaptive_group_horizontal is invalid. Received: " + tag);
    }

    // Cases 9 to 11 build LinearBinding, LinearItemBinding and SpaceBinding, whose names differ
    // from their layouts; the tag check still uses the layout name.
    case  9: {
     if ("layout/view_adaptive_group_validator_0".equals(tag)) {
       return new LinearBinding(component, view);
     }

     throw new IllegalArgumentException("The tag for view_adaptive_group_validator is invalid. Received: " + tag);
    }

    case  10: {
     if ("layout/view_adaptive_group_vertical_0".equals(tag)) {
       return new LinearItemBinding(component, view);
     }

     throw new IllegalArgumentException("The tag for view_adaptive_group_vertical is invalid. Received: " + tag);
    }

    case  11: {
     if ("layout/view_adaptive_unknown_0".equals(tag)) {
       return new SpaceBinding(component, view);
     }

     throw new IllegalArgumentException("The tag for view_adaptive_unknown is invalid. Received: " + tag);
    }
   }
  }
  // Reached only for layouts missing from layoutIds, since every matched case either returns or
  // throws.
  return null;
 }

 @Override
 public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
  if(views == null || views.length == 0) {
   return null;
  }
  int localizedLayoutId = layoutIds.get(layoutId);
  if(localizedLayoutId > 0) {
   // Only views[0] is checked, and only for a missing tag; every path of this method returns null,
   // so no binding is built from a view array.
   final Object tag = views[0].getTag();
   if(tag == null) {
    throw new RuntimeException("view must have a tag");
   }
  }
  return null;
 }

 /** The layout id for a root tag "layout/<name>_0" of one of this module's layouts; 0 for any other tag. */
 @Override
 public int getLayoutId(String tag) {
  // Index 7 is the length of "layout/", so the name lies between that prefix and the last
  // underscore; a tag with no underscore after the prefix returns 0 here.
  if (tag == null || !tag.startsWith("layout/") || tag.lastIndexOf('_') < 7) {
   return 0;
  }
  try {
   // For example, "layout/view_adaptive_unknown_0" gives the name view_adaptive_unknown, whose
   // static int field on ScreenLayout is read; "layout/_0" gives an empty name, getField throws,
   // and the catch returns 0.
   int id = ScreenLayout.class.getField(tag.substring(7, tag.lastIndexOf('_'))).getInt(null);
   // A ScreenLayout field that exists but is absent from layoutIds still returns 0.
   return layoutIds.get(id) > 0 ? id : 0;
  } catch (ReflectiveOperationException e) {
   return 0;
  }
 }

 /** This module declares no binding variable names of its own. */
 @Override
 public String convertBrIdToString(int localId) {
  return null;
 }
}
