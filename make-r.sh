#!/bin/bash
# Run by Maven (generate-sources): unpacks the AARs that copy-dependencies left in target/aars,
# puts their classes on the class paths and makes R with Debian's aapt from src/main/res and the
# libraries' res.
set -e
shopt -s nullglob
A=target/aars
for f in $A/*/*.aar; do rm -rf "${f%.aar}"; unzip -qo "$f" -d "${f%.aar}"; done
mkdir -p target/classes target/test-classes target/generated-sources/r
for scope in compile runtime test; do
  out=target/classes; [ $scope = test ] && out=target/test-classes
  for j in $A/$scope/*/classes.jar $A/$scope/*/libs/*.jar; do
    unzip -qo "$j" -d $out -x 'META-INF/*'
  done
done
res=() pkgs=()
for d in $A/compile/*/ $A/runtime/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
IFS=:
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "${pkgs[*]}" -J target/generated-sources/r -F target/app.ap_
